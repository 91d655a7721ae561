/*
 * Confirms a web or client sign-in from a scanned QR code. When a guid was passed, onCreate
 * reports the scan at once through webLoginAuth(false); the confirm button then calls
 * webLoginAuth(true), and on success the screen closes and MainActivity opens. An invalid result
 * relabels the button as Rescan, so the next tap asks for the camera permission and reopens
 * NewQrScanActivity instead.
 */
package shop.memobird.printer.qr;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.MainActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.utils.PermissionUtil;

public class WebAuthLoginActivity extends BaseActivity {

	private ImageView ivClose;
	private Button btnAutnLogin;
	private TextView tvCancleLogin;
	private TextView tvHint;
	private TextView alertView;
	public static String KEY_SCAN_GUID="guid";
	public static String LOGIN_TYPE="loginType";
	private String guid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_auth);

		// findViewById also calls init, which needs alertView, so init runs here, before the
		// listeners are set.
		findViewById();
		setListener();

		// Without a guid no scan report is sent on opening.
		guid = getIntent().getStringExtra(KEY_SCAN_GUID);
		if(guid != null)
			webLoginAuth(false);
	}

	@Override
	protected void findViewById() {
		ivClose = (ImageView) findViewById(R.id.iv_close);
		btnAutnLogin = (Button) findViewById(R.id.btn_sure_login);
		tvCancleLogin = (TextView) findViewById(R.id.tv_cancle_login);
		tvHint = (TextView) findViewById(R.id.tv_hint_auth_login);
		alertView = (TextView)findViewById(R.id.auth_login_title);
		init();
	}

	@Override
	protected void setListener() {
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WebAuthLoginActivity.this.finish();
				startActivity(MainActivity.class);
			}
		});
		btnAutnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button's mode is read from its current label, which only the ret == 0 branch
				// below sets to Rescan.
				if(btnAutnLogin.getText().equals(WebAuthLoginActivity.this.getString(R.string.Rescan))){ //重新扫描
					PermissionUtil.requestPermission(WebAuthLoginActivity.this, new PermissionUtil.PermissionResult() {
						@Override
						public void result(boolean isSuccess) {
							if(isSuccess){
								startActivity(NewQrScanActivity.class);
								WebAuthLoginActivity.this.finish();
							}else{
								showShortToast(getString(R.string.no_permission_camera));
							}
						}
					}, Manifest.permission.CAMERA);

				}else {
					webLoginAuth(true);
				}
			}
		});
		tvCancleLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WebAuthLoginActivity.this.finish();
				startActivity(MainActivity.class);
			}
		});
	}

	public void webLoginAuth(final boolean isAuth){
		WebLoginAuthTask webLoginAuthTask = new WebLoginAuthTask(context,isAuth,guid);
		webLoginAuthTask.execute();
		// Setting the listener after execute still works: this runs on the main thread, and
		// onPostExecute is posted to that thread only later.
		webLoginAuthTask.setOnTaskReturnListener(new WebLoginAuthTask.OnTaskReturnListener() {
			@Override
			public void returnResult(int ret) {
				if(ret == 1){
					if(isAuth){
						showLongToast(R.string.authorize_success);
						finish();
						startActivity(MainActivity.class);
					}else{
						showLongToast(R.string.web_scan_susceess);
					}
				}
				// ret 0 marks the code as invalid: the hint turns red, the button becomes Rescan
				// and the cancel link is hidden.
				if(ret == 0){
					tvHint.setTextColor(getResources().getColor(R.color.red_tv_hint));
					tvHint.setText(R.string.invalid_login_auth);
					btnAutnLogin.setText(R.string.Rescan);
					tvCancleLogin.setVisibility(View.GONE);
				}
				if(ret == -1){
					LogUtils.iFromhml("请求参数错误");
				}
			}
		});
	}

	@Override
	protected void init() {
		// The loginType extra must be present, since equals is called on it directly; values other
		// than the two names keep the layout's title.
		String webPageTitle = getIntent().getStringExtra(LOGIN_TYPE);
		if(webPageTitle.equals("MyMemobird")){
			alertView.setText(getString(R.string.client_login) );
		}else if(webPageTitle.equals("MyMemobirdWeb")){
			alertView.setText(getString(R.string.web_login));
		}
	}

	@Override
	protected void reLayout() {
	}

}
