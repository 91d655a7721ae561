/*
 * A background poller shared through a static instance created on first use. After
 * setupdateScripFlag(true) it reloads the user's messages, collects unprinted portable-printer
 * notes and downloads their data. If no newer request arrived meanwhile, it releases any Bluetooth
 * wait and tries auto-printing. autoBlePrint and finishNext act as a gate: finishPrint blocks a
 * second print run, and nextAutoPrint remembers a request made during one. Matches go into
 * MessageManage's shared lists, and handler message 0 starts printing, so init must run first.
 */
package shop.memobird.printer.printservice.ble;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;

import shop.memobird.printer.MainActivity;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.device.MessageManage;

public class BleAutoPrintThread extends Thread {
	public static BleAutoPrintThread downThread;
	private Activity mActivity;
	private Handler handlerAutoPrint;
	private volatile boolean finishRun = false;
	private volatile boolean updateScripFlag = false;
	private final ArrayList<Message> bleScripMsg = new ArrayList<Message>();
	boolean finishPrint = true;
	boolean nextAutoPrint = false;
	/**
	 * Set by init, not by start(), so isThreadAlreadyStart tells whether init has run.
	 */
	boolean threadAlreadyStart = false;

	public static BleAutoPrintThread getInstance() {
		if (downThread == null) {
			downThread = new BleAutoPrintThread();
		}
		return downThread;
	}

	public void init(MainActivity mainActivity, Handler handler) {
		mActivity = mainActivity;
		handlerAutoPrint = handler;
		threadAlreadyStart = true;
	}

	@Override
	public void run() {
		super.run();
		while (!finishRun)// 每秒检测一次是否需要更新纸条
		{
			try {
				// An interrupt is only logged; only setFinishRun(true) ends the loop.
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (updateScripFlag) {
				// The flag is cleared before the work, so a request made during reload or download
				// sets it again. The check below then skips printing, and the next pass repeats
				// the cycle.
				updateScripFlag = false;
				clearDat();
				updateMsg(); // 更新msg
				filterBleScrip();// 筛选未打印的便携版纸条
				if (bleScripMsg.size() > 0) {
					downScrip();
					if (!updateScripFlag) {// 如果在此时还没有新的扫描
						stopBleWait();// 清除蓝牙等待阻塞
						autoBlePrint();// 检测自动打印
					}
				}
			}
		}
	}

	public void autoBlePrint() {
		if (finishPrint) {
			// Example: with notes matching an auto-print device, message 0 is sent and finishPrint
			// stays false until the print ends. A call meanwhile only sets nextAutoPrint, and the
			// later finishNext reruns this method. With no match, finishNext restores the flag at
			// once.
			finishPrint = false;// 保证进入时是需要打印时，使得自动打印阻塞，自动打印状态未自动为打印中
			nextAutoPrint = false;// 重置为其他状态
			// 在两个为假的情况下，不进入判断且finishPrint保持为true
			if ((GlobalInfo.getInstance().hasBleAuto || GlobalInfo.getInstance().mineWebScrip) && bleScripMsg.size() > 0) {
				if (filterPrintScrip() > 0) {
					handlerAutoPrint.sendEmptyMessage(0);
					return;
				}
			}
		} else {
			nextAutoPrint = true;// 打印中，待本次结束后再检测
			return;
		}
		finishNext();
	}

	public void finishNext() {
		finishPrint = true;
		if (nextAutoPrint)
			autoBlePrint();
	}

	/**
	 * Notes that already hold carry data are skipped. getCarryScrip is retried only while it
	 * returns null, and a non-null reply ends the retries even if it fails to parse.
	 */
	private void downScrip() {
		WebService webService = new WebService();
		LogUtils.iFromhml("便携版纸条等待下载数量：" + bleScripMsg.size());
		// 最多尝试3次将数据下载到本地
		for (Message message : bleScripMsg) {
			if (message.getCarryScrip() == null || message.getCarryScrip().length() <= 0) {
				String data;
				for (int i = 0; i < 3; i++) {
					data = webService.getCarryScrip(message.getPrintTableID());
					if (data != null) {
						CommandData commandData = (CommandData) CommandData.jsonStrToObject(data.replace("\\", ""), CommandData.class);
						if (commandData != null) {
							message.updateCarryScrip(mActivity, commandData.toJson());
						}
						break;
					}
				}
			}
		}
		LogUtils.iFromhml("便携版纸条下载结束：");
	}

	private void updateMsg() {
		LogUtils.iFromhml("从数据库刷新Msg");
		MessageManage.getInstance().setScripMsgList(DBManager.getInstance(mActivity).getMessagelist(3, GlobalInfo.getInstance(mActivity).getCurrentUser().getUserId()));
	}

	private void filterBleScrip() {
		LogUtils.iFromhml("hasBleAuto:" + GlobalInfo.getInstance().hasBleAuto + "  mineWebScrip:" + GlobalInfo.getInstance().mineWebScrip);
		// Friend notes need hasBleAuto and own notes need mineWebScrip. Both need a print table id
		// other than -1 and print state 0, and the sender tests exclude each other, so no message
		// is added twice.
		if (GlobalInfo.getInstance().hasBleAuto) {// 有蓝牙自动打印才对好友的进行检测
			for (Message msg : MessageManage.getInstance().getScripMsgList()) {
				if (msg.getPrintTableID() != -1 && msg.getPrintState() == 0 && msg.getUserID() != msg.getToUserID()) {// 未打印过
					LogUtils.iFromhml("添加好友纸条打印");
					bleScripMsg.add(msg);
				}
			}
		}

		if (GlobalInfo.getInstance().mineWebScrip) {// 账户中打开自己纸条记录自动打印
			for (Message msg : MessageManage.getInstance().getScripMsgList()) {// 必须不等于-1，且自己打印给自己,且未打印
				if (msg.getPrintTableID() != -1 && msg.getPrintState() == 0 && msg.getUserID() == msg.getToUserID()) {
					LogUtils.iFromhml("添加web自己纸条打印");
					bleScripMsg.add(msg);
				}
			}
		}
		LogUtils.iFromhml("未打印的便携版纸条数量：" + bleScripMsg.size());
	}

	/**
	 * Auto-print Bluetooth devices take every collected note whose command targets their guid;
	 * other devices take only own notes. Data and message are appended as a pair, so both lists
	 * stay index-aligned. Notes whose carry data fails to parse are skipped.
	 */
	private int filterPrintScrip() {
		for (Device the : DevicesManage.getInstance().getDeviceList()) {
			if (CommonAPI.isBleDevice(the.getType())) {
				if (the.isAutoPrint()) {// 打开自动打印将需要监测到的存入到自动打印组中
					for (Message msg : bleScripMsg) {
						CommandData cd = (CommandData) CommandData.jsonStrToObject(msg.getCarryScrip(), CommandData.class);
						if (cd != null && the.getGuid().equals(cd.getSmartGuid())) {
							cd.setPrintTableID(msg.getPrintTableID());
							MessageManage.getInstance().getBleScripDat().add(cd);
							MessageManage.getInstance().getBleScripMsg().add(msg);
						}
					}
				} else {// 没有打开自动打印的情况
					for (Message msg : bleScripMsg) {
						if (msg.getPrintTableID() != -1 && msg.getPrintState() == 0 && msg.getUserID() == msg.getToUserID()) {// 必须不等于-1，且自己打印给自己,且未打印
							CommandData cd = (CommandData) CommandData.jsonStrToObject(msg.getCarryScrip(), CommandData.class);
							if (cd != null && the.getGuid().equals(cd.getSmartGuid())) {
								cd.setPrintTableID(msg.getPrintTableID());
								MessageManage.getInstance().getBleScripDat().add(cd);
								MessageManage.getInstance().getBleScripMsg().add(msg);
							}
						}
					}
				}
			}
		}
		return MessageManage.getInstance().getBleScripDat().size();
	}

	private void clearDat() {
		bleScripMsg.clear();
		MessageManage.getInstance().getBleScripDat().clear();
		MessageManage.getInstance().getBleScripMsg().clear();
	}

	public void stopBleWait() {
		// Acts only while MainActivity waits for Bluetooth: it drops the wait, unregisters the
		// find and reopens the print gate through finishNext.
		if (MainActivity.isWaitBle) {
			LogUtils.iFromhml("清除蓝牙等待阻塞");
			MainActivity.isWaitBle = false;
			MainActivity.bleConnectAsyncTask.unregisterBleFind();
			getInstance().finishNext();
		}
	}

	public void setupdateScripFlag(boolean updateScripFlag) {
		this.updateScripFlag = updateScripFlag;
	}

	public void setFinishRun(boolean finishRun) {
		this.finishRun = finishRun;
	}

	public void setFinishPrint(boolean finishPrint) {
		this.finishPrint = finishPrint;
	}

	public boolean isThreadAlreadyStart() {
		return threadAlreadyStart;
	}
}
