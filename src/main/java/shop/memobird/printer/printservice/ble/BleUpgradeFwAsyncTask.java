/*
 * Downloads a firmware image for a BLE device over HTTP, then sends it to the device packet by
 * packet while a modal dialog shows progress. doInBackground fetches the file and sends the header
 * packet, then idles in a 10 ms loop until finishThread is set. Device replies reach mBleHandler,
 * which has BlePrintRecUtil parse them into mBleRecHandler; that handler checks each
 * acknowledgement and sends the next packet. Every dialog change is posted through viewHandle. The
 * loop and the handlers share timeCount, updateStatus and the packet counters, and the final
 * updateStatus becomes the task result.
 */
package shop.memobird.printer.printservice.ble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.DeviceFwVersion;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;

public class BleUpgradeFwAsyncTask extends AsyncTask<Void, Void, Integer> {

	private final Context mContext;
	private final Activity mActivity;
	private final Handler mBleHandler, mBleRecHandler;

	private final Dialog mDailog;
	private Dialog mUpDialog;

    ProgressBar prograssbar;
    TextView tvMemory,tvTitle;
    StrokeTextView tvOk;

	/** 传送版本失败 **/
	final int DOWNLOAD_FIAL = -1;
	/** 传送版本成功 **/
	final int DOWNLOAD_SUCCESS = 1;
	/** 升级固件失败*/
	final int INSTALL_FAIL = -2;
	/** 升级固件成功*/
	final int INSTALL_SUCCESS = 2;
	/**升级开始命令*/
	final int START_UPDATE = 3;
	/**升级进行中刷新进度条*/
	final int UPDATING = 4;

	/**
	 * Counts 10 ms ticks of the background loop since the last device reply or downloaded chunk;
	 * reaching 1000 (about 10 seconds) posts INSTALL_FAIL. It is volatile because the loop and the
	 * handlers both write it.
	 */
	volatile int timeCount = 0;
	volatile boolean finishThread = false;
	private OnTaskReturnListener taskReturnListener;

	/**
	 * 首包内容
	 */
	byte[] bytesAllPacket,bytesDatSize,bytesVersion,bytesUpdateDat,bytesCurrPacket;

	/**
	 * currPacketCoding is the index awaiting acknowledgement, from 0 (header) to allPacketNum
	 * (final index-only packet). updateProgress runs from 0 to 100: the download fills up to 20
	 * and sending fills 20 to 100.
	 */
	int updateProgress,updateStatus = -1,currPacketCoding = 0, allPacketNum = 0,resendCount = 0;/**重传次数*/
	int singlePacketLen = 1024;
    int urlFileLeng;

	public BleUpgradeFwAsyncTask(Context context, Activity activity, Dialog dailog) {
		mContext = context;
        mActivity = activity;
		mDailog = dailog;

		// A Handler built without a Looper binds to the thread that constructs the task, so these
		// callbacks run there and not inside doInBackground.
		mBleHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
					case 7://蓝牙读取数据信息
						// Any incoming data resets the watchdog, even if it is not a valid
						// acknowledgement.
						timeCount = 0;
						Bundle bundle = msg.getData();
						byte[] bBuf = bundle.getByteArray("read_msg");
						if(bBuf != null && bBuf.length >=0){
							BlePrintRecUtil.dealPacketInfo(mBleRecHandler, bBuf);
						}
						break;
					default:
						break;
				}
			}
		};

		mBleRecHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				byte[] recInfo= (byte[])msg.obj;
				switch (msg.what) {
					case 4: //固件升级-响应
						if(checkReturnRead(recInfo)){
							// When the acknowledged index equals allPacketNum, the closing packet
							// has been accepted and the transfer is complete.
							if(currPacketCoding == allPacketNum){
								viewHandle.sendEmptyMessage(INSTALL_SUCCESS);
							}
							else{
								resendCount = 1;
								currPacketCoding++;
								sendUpgradePacket();
								// Maps the index onto 20..100; for example, packet 10 of 40 gives
								// 10*80/40+20 = 40.
								updateProgress = currPacketCoding*80/allPacketNum + 20;
								viewHandle.sendEmptyMessage(UPDATING);
							}
						}
						else{
							// A rejected or mismatched reply resends the same packet. resendCount
							// starts at 0 and is set to 1 after each success, so the header gets
							// six resends and later packets five before INSTALL_FAIL is posted.
							if(resendCount <= 5){ sendUpgradePacket(); }
							else{ viewHandle.sendEmptyMessage(INSTALL_FAIL);}
							resendCount = resendCount + 1;
						}
						break;
					default:
						break;
				}
			}
		};

		viewHandle = new Handler(){
			@Override
			public void handleMessage(android.os.Message message) {
				switch (message.what) {
					case DOWNLOAD_FIAL:
						if(mUpDialog != null && mUpDialog.isShowing()){
							mUpDialog.dismiss();
						}
						finishThread(DOWNLOAD_FIAL);
						break;
					case DOWNLOAD_SUCCESS:
						updateStatus = DOWNLOAD_SUCCESS;
                        tvOk.setBtnUnable();
                        tvOk.setClickable(false);
                        tvOk.setEnabled(false);
						break;
					case INSTALL_FAIL:
						// Once install has succeeded, late failures from the watchdog or the retry
						// path are ignored, so the success screen stays until OK is tapped.
						if(updateStatus == INSTALL_SUCCESS){
							break;
						}
						if(mUpDialog != null && mUpDialog.isShowing()){
							mUpDialog.dismiss();
						}
						finishThread(INSTALL_FAIL);
						break;
					case INSTALL_SUCCESS:
						updateStatus = INSTALL_SUCCESS;
						tvTitle.setText(mActivity.getString(R.string.update_success_title));
                        tvOk.setBtnAble();
                        tvOk.setClickable(true);
                        tvOk.setEnabled(true);
                        tvMemory.setText(R.string.ble_device_update_success);
						break;
					// START_UPDATE builds and shows the dialog; until it has run, the progress bar
					// is null and UPDATING cannot move it.
					case START_UPDATE:
						updateStatus = START_UPDATE;
						showProcessDialog(false);
						break;
					case UPDATING:
						updateStatus = UPDATING;
						showProcessDialog(true);
						tvOk.setBtnUnable();
                        tvOk.setClickable(false);
                        tvOk.setEnabled(false);
						break;

				}
			};
		};
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// The download and the header packet happen here on the worker thread; later packets are
		// sent from mBleRecHandler while this loop only waits.
		initUpdateInfo();
		while (!finishThread) {
			try {
				Thread.sleep(10);
				timeCount++;
				// Equality fires once per silent period. If GlobalInfo has no firmware info,
				// nothing is sent, and this path ends the task with INSTALL_FAIL.
				if(timeCount == 1000) viewHandle.sendEmptyMessage(INSTALL_FAIL);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// finishThread sets updateStatus to DOWNLOAD_FIAL, INSTALL_FAIL or INSTALL_SUCCESS just
		// before the loop ends.
		return updateStatus;
	}

	private void initUpdateInfo(){ 
		bytesUpdateDat = null;timeCount = 0;
		DeviceFwVersion fwVersion = GlobalInfo.getInstance().deviceFwVersion;
		if(fwVersion != null){
			loadingFw();
			installFw(fwVersion);
		}
	}

	private void installFw(DeviceFwVersion fw){
		// With no data, nothing is sent, and the loop waits for DOWNLOAD_FIAL or the watchdog to
		// end it.
		if(bytesUpdateDat == null || !(bytesUpdateDat.length > 0)){
			return;
		}
		// Replies are routed to this task's mBleHandler before the first write, so the header's
		// acknowledgement arrives here.
		BleUtil.getInstance().setmHandler(mBleHandler);

		allPacketNum = BlePrintUtil.countPacketForBytes(bytesUpdateDat)+1;//首包也算一包
		bytesAllPacket = new byte[2];
		// Low byte first: 300 packets give [44, 1].
		bytesAllPacket[0] = (byte) (allPacketNum % 256);		      
		bytesAllPacket[1] = (byte) (allPacketNum / 256);		       
		
		int upDatSize = bytesUpdateDat.length;
		bytesDatSize = new byte[4];	
		// Size and version are each stored as four bytes, lowest first, taken from successive
		// 8-bit shifts.
		bytesDatSize[0] = (byte) (upDatSize % (256 * 255));		     
		bytesDatSize[1] = (byte) ((upDatSize >> 8) % (256 * 255));				       
		bytesDatSize[2] = (byte) ((upDatSize >> 16) % (256 * 255));		       
		bytesDatSize[3] = (byte) ((upDatSize >> 24) % (256 * 255));
		
		int intDis = fw.getVersion();		
		bytesVersion = new byte[4];	
		bytesVersion[0] = (byte) (intDis % (256 * 255));		     
		bytesVersion[1] = (byte) ((intDis >> 8) % (256 * 255));				       
		bytesVersion[2] = (byte) ((intDis >> 16) % (256 * 255));		      
		bytesVersion[3] = (byte) ((intDis >> 24) % (256 * 255));
		  
		//发送业务首包
		sendUpgradePacket();
	}

    /**
     * 下载并加载固件
     */
	private void loadingFw(){
		try {
			viewHandle.sendEmptyMessage(START_UPDATE);
            File fileFromServer = getFileFromServer();
			// The file must be at least the length the server reported; a reported length of -1
			// (unknown) lets any file pass.
			if(fileFromServer != null && fileFromServer.length() >= urlFileLeng){
				LogUtils.iFromhml("便携版固件升级包大小： "+ fileFromServer.length());
				bytesUpdateDat = readInputStream(new FileInputStream(fileFromServer));
				viewHandle.sendEmptyMessage(DOWNLOAD_SUCCESS);
			}else{
				viewHandle.sendEmptyMessage(DOWNLOAD_FIAL);
			}
		} catch (Exception e) {
			viewHandle.sendEmptyMessage(DOWNLOAD_FIAL);
			e.printStackTrace();
		}
	}

	/**
	 * 传输升级固件包
	 */
	private void sendUpgradePacket(){
		// Every packet is prefixed with command byte 5, and its payload starts with the current
		// index from ConvertTools.shortToByte.
		byte[] bytesCmd = {5};
		bytesCurrPacket = ConvertTools.shortToByte(currPacketCoding);
		// Index 0 is the header: index, total count, image size and version. Index allPacketNum
		// carries only the index and closes the transfer.
		if(currPacketCoding == 0){
			// 传输升级包之前，先发送升级包的大小
			byte[] dataCmd = ConvertTools.connectArray(bytesCurrPacket,bytesAllPacket, bytesDatSize, bytesVersion);
			BleUtil.getInstance().write(BlePrintSentUtil.makePacketInfo(bytesCmd, dataCmd));
		}
		else if(currPacketCoding == allPacketNum){
			BleUtil.getInstance().write(BlePrintSentUtil.makePacketInfo(bytesCmd, bytesCurrPacket));
		}else{				
			// Other indexes carry one 1024-byte slice at offset (index-1)*1024, and the last slice
			// is shorter. For a 2500-byte image, index 3 starts at 2048 and carries 452 bytes.
			int temlength = bytesUpdateDat.length - (currPacketCoding-1) * singlePacketLen;
			if(temlength >= singlePacketLen) temlength = singlePacketLen;
			
			byte[] datS = new byte[temlength];
			System.arraycopy(bytesUpdateDat, (currPacketCoding-1) * singlePacketLen, datS, 0, temlength);
			byte[] bytesSend = ConvertTools.connectArray(bytesCurrPacket, datS);
			BleUtil.getInstance().write(BlePrintSentUtil.makePacketInfo(bytesCmd, bytesSend));
		}
	}

	/**
	 * 检查当前包是否响应成功
	 * @param dats
	 * @return
	 */
	private boolean checkReturnRead(byte[] dats){ 
		// The reply starts with the echoed index, and offset 2 holds a status byte. It counts as
		// success only with status 0x01 for the packet currently awaited.
		int returnPacketIndex = ConvertTools.byteToShort(dats);
		if((dats[2] == (byte) 0x01)
				&& (returnPacketIndex == currPacketCoding)){
			return true;
		}
		return false;
	}
	
	/**
	 * Combines bytes[i] as the low byte and bytes[i+1] as the high byte into an unsigned 16-bit
	 * value, e.g. [0x2C, 0x01] gives 300.
	 */
	private int bytesToInt(byte[] bytes,int i){
	    int addr = bytes[i] & 0xFF;
		addr = ((bytes[i+1] << 8 ) & 0xFF00) | addr;
		return addr;
	}

	/**
	 * 传输进度
	 * @param showProgress
	 */
	public void showProcessDialog(boolean showProgress) {
		// With true, only the bar moves. With false, a new non-cancelable dialog is inflated with
		// OK disabled, and only INSTALL_SUCCESS enables OK again.
		if(showProgress){
			if(prograssbar != null){
				prograssbar.setProgress(updateProgress);
			}
		}else{
			LogUtils.iFromhml("创建精度条框 showUpgradeDialog");
			LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	        View bleUpgradeView = inflater.inflate(R.layout.dialog_ble_upgrade, null);
	        prograssbar = (ProgressBar) bleUpgradeView.findViewById(R.id.progress_updata);
            tvMemory = (TextView) bleUpgradeView.findViewById(R.id.tv_memory);
	        tvOk = (StrokeTextView) bleUpgradeView.findViewById(R.id.dialog_ok);
            tvTitle = (TextView) bleUpgradeView.findViewById(R.id.dialog_ble_upgrade_title);
            tvTitle.setText(mActivity.getString(R.string.ble_device_update));
            tvOk.resetText(mActivity.getString(R.string.edit_ok));
            tvOk.setSelectDraw(true,R.drawable.btn_bg_max_check,R.drawable.btn_bg_max_uncheck,R.drawable.btn_bg_max_gray);
            tvOk.setBtnUnable();
            tvOk.setClickable(false);
            tvOk.setEnabled(false);
            tvMemory.setText(mActivity.getString(R.string.device_is_into_update));
		    prograssbar.setMax(100);
	        prograssbar.setProgress(0);
	        mUpDialog = CustomDailogFactory.createDialog(mActivity, bleUpgradeView,false);
	        mUpDialog.setCancelable(false);
	        mUpDialog.setCanceledOnTouchOutside(false);

	        // Tapping OK ends the loop with INSTALL_SUCCESS and closes the dialog.
	        tvOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finishThread(INSTALL_SUCCESS);
					mUpDialog.dismiss();
				}
			});
            mUpDialog.show();
		}
	}
	
	/**
	 * Uses the URL and version in GlobalInfo's deviceFwVersion and writes to
	 * BleDeviceFiles/BleDeviceFw_<version> under app storage. It returns null when getFilesDir is
	 * null.
	 */
	public File getFileFromServer() throws Exception {
		int deviceVersion = GlobalInfo.getInstance().deviceFwVersion.getVersion();
		String deviceUrl = GlobalInfo.getInstance().deviceFwVersion.getPath();
		File file = null;
		if (mContext.getFilesDir() != null) {
			//http头信息有相应的内容长度
			LogUtils.iFromhml("Ble Device donwn Fw url: "+deviceUrl);
			HttpURLConnection conn = (HttpURLConnection) new URL(deviceUrl).openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestProperty("Accept-Encoding", "identity");
			// Identity encoding requests an uncompressed body, so the reported length matches the
			// bytes written; the length is -1 when the server sends none.
			urlFileLeng = conn.getContentLength();
			int dowloadFileLength = 0;
			String fileName = "BleDeviceFw_"+deviceVersion;

			File dir = new File(mContext.getFilesDir(), "BleDeviceFiles");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			file = new File(dir, fileName);
			// Deleting any earlier copy means every call starts from an empty file.
			if(file.exists()){ //再次下载清理旧版本文件
				file.delete();
			}
			RandomAccessFile randomFile = new RandomAccessFile(file, "rw");//创建本地文件
			InputStream is = null;
			BufferedInputStream buff = null;
			try {
			if(conn.getContentLength() > 0 && file.length() >= conn.getContentLength()){
				return file;
			}
			if (file.length() > 0){
				CommonAPI.PrintLog("===================断点续传===================");
                conn.setRequestProperty("Range", "bytes=" + file.length() + "-");
                //同时使用RandomAccessFile的seek()方法来设置每次写入数据的开始位置
                randomFile.seek(file.length());
                dowloadFileLength = (int) file.length();
            }

			CommonAPI.PrintLog("New File Size:"+file.length() +"  totalLen:" + dowloadFileLength);
			is = conn.getInputStream();
			buff = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len = 0;
			long repeat =  conn.getContentLength()/1024;
			while ((len = buff.read(buffer)) != -1) {
				dowloadFileLength += len;
				randomFile.write(buffer, 0, len);

				if(prograssbar != null){
					// The download fills 0..20 of the bar. For a 102400-byte body, repeat is 100,
					// and after 51200 bytes the value is 512*100/1024*20/100 = 10.
					updateProgress = (int) ((float)dowloadFileLength / repeat)*100/1024*20/100 ;
					viewHandle.sendEmptyMessage(UPDATING);
				}
				// Each chunk resets the watchdog, so a download that keeps receiving data is not
				// cut off after 10 seconds.
				timeCount = 0;
			}
			} finally {
				randomFile.close();
				if (buff != null) buff.close();
				if (is != null) is.close();
				conn.disconnect();
			}
		}
		return file;
	}

	/**
	 * Reads 1024-byte chunks until end of stream and closes it. On an IOException, the trace is
	 * printed and the bytes gathered so far are returned.
	 */
	public static byte[] readInputStream(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			if (inputStream != null) {
				while ((len = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, len);
	            }
			}
			outputStream.close();
			inputStream.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outputStream.toByteArray();
	}

	/**
	 * Sets the result and lets the doInBackground loop exit within one 10 ms tick.
	 */
	private void finishThread(int status) {
		updateStatus = status;
		finishThread = true;
	}

	/**
	 * Carries every dialog change posted by the download, the packet handler and the watchdog.
	 */
	private final Handler viewHandle;

	@Override
	protected void onPostExecute(final Integer result) {
		// Closes the caller's dialog and passes the final status to the listener, if one was set.
		if(mDailog != null){
			mDailog.cancel();
		}
		if (taskReturnListener != null) {
			taskReturnListener.returnResult(result);
		}

	};

	@Override
	protected void onCancelled() {
		// Cancellation only closes the caller's dialog; the listener is not told.
		if(mDailog != null){
			mDailog.cancel();
		}
	}

	public interface OnTaskReturnListener {
		void returnResult(Integer result);
	}

	public void setOnTaskReturnListener(OnTaskReturnListener taskReturnListener) {
		this.taskReturnListener = taskReturnListener;
	}

	@Override
	protected void onPreExecute() {
		// The caller's dialog stays shown from here until onPostExecute or onCancelled closes it.
		if(mDailog != null){
			mDailog.show();
		}
		super.onPreExecute();
	}

}
