/*
 * Connects to the device in GlobalInfo.connectDevice and reports the outcome to the caller. init
 * starts the wave animation and calls bleCheck. If Bluetooth is off, bleCheck asks the system to
 * turn it on (request 29, resumed in onActivityResult). Otherwise it keeps a connection to the
 * same device or drops another one, then runs BleConnectAsyncTask. The first result byte picks the
 * hint, starts a firmware or icon upgrade, or closes the screen. finish always returns the last
 * result array under connect_ble_result with RESULT_OK.
 */
package shop.memobird.printer.printservice.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.widget.view.WaveView;

/**
 * 蓝牙连接界面
 */
public class BleConnectActivity extends BaseActivity {

	private TextView tvBack;
	private TextView tvTitle;
	private TextView tvRght;
	private ImageView ivBack;
	private WaveView waveView;
	private LinearLayout llConnectView;
	private LinearLayout llConnectFail;
	private TextView tvBleConnectHint;
	private TextView tvRetry;
	BleConnectAsyncTask bleConnectAsyncTask;
	private Device mDevice;
	/**
	 * Starts as {-1}, so leaving before any result reports the same code as device not found.
	 */
	private byte[] mByte = { -1 };// 连接蓝牙的状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ble_connect);

		findViewById();
		setListener();
		init();
		LogUtils.iFromhml("  BleConnectActivity  onCreate");
	}

	@Override
	protected void findViewById() {
		tvBack = (TextView) findViewById(R.id.tv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvRght = (TextView) findViewById(R.id.tv_right);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		waveView = (WaveView) findViewById(R.id.ble_connect_wave);
		llConnectView = (LinearLayout) findViewById(R.id.ll_ble_connect);
		llConnectFail = (LinearLayout) findViewById(R.id.ll_ble_connect_fail);
		tvBleConnectHint = (TextView) findViewById(R.id.tv_ble_connect_hint);
		tvRetry = (TextView) findViewById(R.id.tv_retry);

		tvTitle.setText(getString(R.string.ble_connect));
		tvBack.setVisibility(View.GONE);
		ivBack.setVisibility(View.VISIBLE);
		tvRght.setVisibility(View.GONE);

		llConnectView.setVisibility(View.VISIBLE);
		llConnectFail.setVisibility(View.GONE);
		tvBleConnectHint.setText(getString(R.string.into_connect_ble));
	}

	@Override
	protected void setListener() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The old task's find is unregistered before init starts a new task, so two
				// searches do not overlap.
				llConnectFail.setVisibility(View.GONE);
				llConnectView.setVisibility(View.VISIBLE);
				if (bleConnectAsyncTask != null) {
					bleConnectAsyncTask.unregisterBleFind();
				}
				tvBleConnectHint.setText(getString(R.string.into_connect_ble));
				init();
			}
		});
	}

	/**
	 * 连接蓝牙
	 * 
	 * @return 已连接的就是目标设备返回true，否则返回false
	 */
	private boolean bleCheck(Device mDev) {
		LogUtils.iFromhml(" bleCheck ");
		if (!BleUtil.getInstance().getBluetoothAdapter().isEnabled()) {// 蓝牙未打开
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, 29);// 跳转到系统打开蓝牙界面
			return false;
		} else {
			LogUtils.iFromhml(" enter  ");
			if (BleUtil.getInstance().getState() == 3) {
				BluetoothDevice mbd = BleUtil.getInstance().getConnectDevice();
				// In BleUtil state 3, the connected device is kept when its address with colons
				// removed equals the stored Bluetooth field; otherwise it is disconnected.
				if (mbd != null && mbd.getAddress().replace(":", "").equals(mDev.getBluetooth())) {// 已连接，就是想要连接的蓝牙设备的情况
					startFindDevice(true, mDev);
					return true;
				} else {
					BleDeviceUtil.disConnectDevice();// 断开当前设备
				}
			}
			startFindDevice(false, mDev);
			return false;
		}

	}

	/**
	 * 开始寻找并连接设备
	 */
	private void startFindDevice(boolean justToHand, final Device device) {
		LogUtils.iFromhml("start find device method");
		// 到这里蓝牙适配器肯定是打开的，蓝牙未打开的情况已经处理了

		bleConnectAsyncTask = new BleConnectAsyncTask(BleConnectActivity.this, BleConnectActivity.this, device, justToHand, null);
		bleConnectAsyncTask.execute();
		// Setting the listener after execute is in time, because onPostExecute is posted to the
		// main thread and cannot run before this method returns.
		bleConnectAsyncTask.setOnTaskReturnListener(new BleConnectAsyncTask.OnTaskReturnListener() {
			@Override
			public void returnResult(byte[] result) {
				// Stored so finish returns it; the animation stops for every code.
				mByte = result;
				waveView.stop();
				switch (result[0]) {
				case 2:// 连接成功
					tvBleConnectHint.setText(R.string.connect_success);
					break;
				case -3:// 握手失败
					tvBleConnectHint.setText(R.string.shake_hands_fail);
					break;
				case -2:// 连接失败
					tvBleConnectHint.setText(R.string.connect_fail);
					break;
				case -1:// 未找到设备
					tvBleConnectHint.setText(R.string.no_find_device);
					break;
				case 4:// 需要升级固件
					BleUpgradeFwAsyncTask fw = new BleUpgradeFwAsyncTask(BleConnectActivity.this, BleConnectActivity.this, null);
					fw.execute();
					fw.setOnTaskReturnListener(new BleUpgradeFwAsyncTask.OnTaskReturnListener() {
						@Override
						public void returnResult(Integer result) {
							// Only -2 and -1 raise a toast; other results stay silent.
							switch (result) {
							case -2:
								showShortToast(R.string.ble_device_update_fail);
								break;
							case -1:
								showShortToast(R.string.download_fail);
								break;
							}
						}
					});
					break;
				case 5:// 需要升级图标
					BleUpgradeIconAsyncTask task = new BleUpgradeIconAsyncTask(BleConnectActivity.this, BleConnectActivity.this, device.getGuid(), null);
					task.execute();
					task.setOnTaskReturnListener(new BleUpgradeIconAsyncTask.OnTaskReturnListener() {
						@Override
						public void returnResult(Integer result) {
							// Only -3, -2 and -1 raise a toast.
							switch (result) {
							case -3:
								showShortToast(R.string.icon_save_fail);
								break;
							case -2:
								showShortToast(R.string.icon_send_fail);
								break;
							case -1:
								showShortToast(R.string.icon_download_fail);
								break;
							}

						}
					});
					break;
				case 3:// 已连接
					BleConnectActivity.this.finish();
					break;
				}
				// The failure panel with Retry shows for every code except 3 and 2, including 4
				// and 5, so upgrades run with it visible.
				if (result[0] != 3 && result[0] != 2) {
					llConnectFail.setVisibility(View.VISIBLE);
					llConnectView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void finish() {
		// RESULT_OK is set for every outcome, including the back arrow and a Bluetooth refusal, so
		// callers must read the byte array.
		Intent it = new Intent();
		it.putExtra("connect_ble_result", mByte);
		setResult(RESULT_OK, it);
		super.finish();
	}

	@Override
	protected void reLayout() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 29) {// 返回是否打开蓝牙
			if (BleUtil.getInstance().getBluetoothAdapter().isEnabled()) {
				bleCheck(mDevice);// 重新进行连接开始
			} else {
				// Bluetooth was left off, so the screen closes and returns the current mByte.
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void init() {
		if (MainActivity.bleConnectAsyncTask != null && !MainActivity.bleConnectAsyncTask.isFinishTask) {
			// 如果当前自动打印的任务没有结束，清除自动检测阻塞
			MainActivity.bleConnectAsyncTask.unregisterBleFind();
		}
		waveViewInit();
		mDevice = GlobalInfo.getInstance().connectDevice;
		// Without a stored device only the animation runs and no connection is tried.
		if (mDevice != null) {
			bleCheck(mDevice);
		}
	}

	private void waveViewInit() {
		waveView.setDuration(5000);
		waveView.setStyle(Paint.Style.STROKE);
		waveView.setSpeed(600);
		waveView.setInitialRadius(50f);
		waveView.setColor(Color.parseColor("#00BAFF"));
		waveView.setInterpolator(new AccelerateInterpolator(1.2f));
		waveView.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		waveView.stop();
		// Unregisters the find of the last task this screen started.
		if (bleConnectAsyncTask != null) {
			bleConnectAsyncTask.unregisterBleFind();
		}
	}
}
