/*
 * Holds the signed-in user's device list as a process-wide singleton and answers lookups against
 * it by position, GUID and MAC. The entry at index 0 counts as the default device. After
 * loadDevicesFromShare reads the saved devices, resetMyDeviceList moves the device whose GUID
 * matches the one stored under general_device in the shop.memobird.printer preferences to the
 * front. removeCommonDevice blanks that stored GUID when its device is removed.
 * getServerDeviceInfo starts a GetDevicesAsyncTask for the current user and calls the listener
 * back once it returns.
 */
package shop.memobird.printer.ui.mine.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.Devices;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.ui.mine.device.task.GetDevicesAsyncTask;
import shop.memobird.printer.widget.CustomDailogFactory;

public class DevicesManage {
	/**
	 * 用户设备列表的缓存单例
	 */
	private ArrayList<Device> deviceList = new ArrayList<Device>();
	/**
	 * Created lazily by getInstance; because it is public and non-final, other code can also read
	 * or replace it directly.
	 */
	public static DevicesManage mDevicesManage = null;

	/**
	 * Synchronized so that two threads making the first call get the same instance.
	 */
	public static synchronized DevicesManage getInstance() {
		if (mDevicesManage == null)
			mDevicesManage = new DevicesManage();
		return mDevicesManage;
	}

	/**
	 * 获取当前的默认设备guid
	 *
	 * @return device guid
	 */
	public String getDefultDeviceGuid() {
		// The default is simply position 0, which is the general device once resetMyDeviceList has
		// reordered the current list; an empty or null list gives null.
		if (deviceList != null && deviceList.size() > 0) {
			Device d = deviceList.get(0);
			return d.getGuid();
		}
		return null;
	}

	/**
	 * 获取当前默认设备
	 *
	 * @return device
	 */
	public Device getDefultDevice() {
		if (deviceList != null && deviceList.size() > 0) {
			Device d = deviceList.get(0);
			return d;
		}
		return null;
	}

	/**
	 * 保存默认的一般设备信息 文件名：shop.memobird.printer
	 * 通用设备GUID:general_device
	 */
	public void savaGenaralDevice(String guid, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("general_device", guid);
		// commit writes synchronously, so the value is on disk before this method returns.
		editor.commit();
	}

	public String getGenaralDevice(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE);
		// Returns null when nothing was ever saved, and an empty string after removeCommonDevice
		// has cleared it.
		String guid = prefs.getString("general_device", null);
		return guid;
	}

	public void loadDevicesFromShare(Context mContext) {
		Devices mDevices = Devices.getUserDevicesFromSharedPre(mContext);
		if (mDevices != null) {
			// The list object from Devices is adopted by reference, so the reordering below also
			// changes mDevices.devices.
			this.deviceList = mDevices.devices;
			resetMyDeviceList(this.deviceList, mContext);
		}
	}

	public boolean hasCarryDevice() {
		if (deviceList != null && deviceList.size() > 0) {
			for (int i = 0; i < deviceList.size(); i++) {
				// hasWiFiDevice below tests the opposite condition per entry, so a mixed list
				// makes both methods true and an empty list makes both false.
				if (CommonAPI.isBleDevice(deviceList.get(i).getType())) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean hasWiFiDevice() {
		if (deviceList != null && deviceList.size() > 0) {
			for (int i = 0; i < deviceList.size(); i++) {
				if (!CommonAPI.isBleDevice(deviceList.get(i).getType())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 清除所有缓存数据
	 */
	public void clearData() {
		deviceList.clear();
	}

	/**
	 * 向设备列表添加一个设备，如果重复返回当前设备的索引，如果添加则返回新设备的索引
	 *
	 * @param mDevice 设备
	 * @return int
	 */
	public int addToDeviceList(Device mDevice) {
		// Duplicates are detected by MAC, not GUID. For example, if the MAC is already at index 2,
		// the method returns 2 and nothing is added.
		for (int i = 0; i < deviceList.size(); i++) {
			if (deviceList.get(i).getMac().compareTo(mDevice.getMac()) == 0) {
				return i;
			}
		}
		this.deviceList.add(mDevice);
		// A new device is appended at the end, and indexOf reports the position it ends up at.
		return this.deviceList.indexOf(mDevice);
	}

	/**
	 * 通过guid设备号获取设备对象
	 *
	 * @param deviceGuid guid
	 * @return device
	 */
	public Device getDeviceByGuid(String deviceGuid) {
		if (deviceGuid == null)
			return null;
		for (Device mDevice : deviceList) {
			if (mDevice.getGuid().compareTo(deviceGuid) == 0) {
				return mDevice;
			}
		}
		return null;
	}

	/**
	 * 删除设备
	 *
	 * @param deviceGuid guid
	 */
	public void removeDeviceByGuid(String deviceGuid, Context mContext) {
		// The device is removed inside the for-each loop, but break follows at once, so the
		// iterator is never advanced after the list changes. The stored general GUID is cleared
		// first if this is that device.
		for (Device d : deviceList) {
			if (d.getGuid().compareTo(deviceGuid) == 0) {
				removeCommonDevice(d, mContext);
				deviceList.remove(d);
				break;
			}

		}
	}

	/**
	 * 通过guid获取设备名称
	 *
	 * @param deviceGuid guid
	 * @return string
	 */
	public String getDeviceNameByGuid(String deviceGuid) {
		// A null GUID yields an empty string, while a GUID that is not found yields null, so
		// callers see two different "no name" results.
		if (deviceGuid == null)
			return "";
		for (Device d : deviceList) {
			if (d.getGuid() != null && d.getGuid().compareTo(deviceGuid) == 0) {
				return d.getNameForShow();
			}

		}
		return null;
	}

	/**
	 * 获取列表
	 *
	 * @return device list
	 */
	public ArrayList<Device> getDeviceList() {
		return deviceList;
	}

	/**
	 * 设置设备列表
	 *
	 * @param deviceList 列表
	 */
	public void setDeviceList(ArrayList<Device> deviceList) {
		this.deviceList = deviceList;
	}

	/**
	 * 获取列表数量
	 *
	 * @return int
	 */
	public int getDeviceCount() {

		// A null list counts as zero devices.
		return deviceList == null ? 0 : deviceList.size();
	}

	/**
	 * 把一般设备放在列表前面
	 *
	 * @param mDevices 列表
	 * @param context  上下文
	 */
	public void resetMyDeviceList(List<Device> mDevices, Context context) {
		// Matching devices are collected into a new list, the rest are appended, and the result is
		// written back into the same list object so existing holders see the new order. For
		// example, [A, B, C] with B as the general device becomes [B, A, C].
		List<Device> list = new ArrayList<>();
		if (mDevices != null && mDevices.size() > 0) {
			for (int i = 0; i < mDevices.size(); i++) {
				// The general GUID is read from preferences again on each iteration.
				if (mDevices.get(i).getGuid().equals(getGenaralDevice(context))) {
					LogUtils.iFromhml("common device--" + mDevices.get(i));
					list.add(mDevices.get(i));
					mDevices.remove(i);
				}
			}
			list.addAll(mDevices);
			mDevices.clear();
			mDevices.addAll(list);
		}
	}

	/**
	 * 移除一般设备
	 *
	 * @param d       device
	 * @param context context
	 */
	public void removeCommonDevice(Device d, Context context) {
		// The stored value is cleared only when the removed device is the current general device,
		// and it is overwritten with an empty string rather than deleted.
		if (d != null && d.getGuid().equals(getGenaralDevice(context))) {
			LogUtils.iFromhml("remove common id:" + d.getGuid());
			savaGenaralDevice("", context);
		}
	}

	/**
	 * 获取服务器设备信息
	 *
	 * @param context  context
	 * @param hasLoad  isLoad
	 * @param listener listener
	 */
	public void getServerDeviceInfo(Context context, boolean hasLoad, final RefreshDeviceInfo listener) {
		GetDevicesAsyncTask mGetDevicesAsyncTask = null;
		// hasLoad chooses the constructor that also receives a loading dialog.
		if (hasLoad) {
			mGetDevicesAsyncTask = new GetDevicesAsyncTask(context, GlobalInfo.getInstance().getCurrentUser().userId,
					CustomDailogFactory.showLoadingDialog(context));
		} else {
			mGetDevicesAsyncTask = new GetDevicesAsyncTask(context, GlobalInfo.getInstance().getCurrentUser().userId);
		}

		mGetDevicesAsyncTask.execute();
		// The listener is attached after execute, and refreshSuccess is called for any result code
		// the task reports.
		mGetDevicesAsyncTask.setOnTaskReturnListener(new GetDevicesAsyncTask.OnTaskReturnListener() {

			@Override
			public void returnResult(int result) {
				if (listener != null) {
					listener.refreshSuccess();
				}
			}
		});
	}

	/**
	 * Callback through which getServerDeviceInfo reports that the task has returned.
	 */
	public interface RefreshDeviceInfo {
		void refreshSuccess();
	}


}
