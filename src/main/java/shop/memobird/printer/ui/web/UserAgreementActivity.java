/*
 * Shows a server-hosted agreement page in a WebView and lets the user withdraw consent to it.
 * onCreate builds the page address from GlobalInfo's URL head, the server IP and one of two
 * agreement paths chosen by the "type" extra, then calls findViewById, setListener and init in
 * that order. findViewById reads fromActivity and homePageTitle, which onCreate fills first, and
 * init loads the URL into the WebView it found. The back key and the back icon share one
 * close-or-go-back rule. The recall link opens a confirmation dialog whose OK button stores the
 * agreement flag as false and calls CommonAPI.logout.
 */
package shop.memobird.printer.ui.web;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.user.login.LoginActivity;
import shop.memobird.printer.utils.SharedPreferenceUtils;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;

public class UserAgreementActivity extends BaseActivity {

	/**
	 * Fallback address, used only when homePageUrl is null at the time init runs.
	 */
	final public static String DEAULT_URL = "http://www.vendor.example";
	private final String TAG = UserAgreementActivity.class.getSimpleName();
	WebView mWebView;
	private TextView tvBack;
	private TextView tvTitle;
	private TextView tvRecall;
	private ImageView ivBack;

	/**
	 * Replaced in onCreate whenever an intent is present, so this initial value survives only
	 * without one.
	 */
	private String homePageUrl = DEAULT_URL;
	private String homePageTitle = "";

	private Button btnRetry;
	private LinearLayout llWebError;
	/**
	 * Stays null when the intent has no "fromActivity" extra; findViewById checks for that before
	 * comparing.
	 */
	String fromActivity = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		Intent intent = getIntent();
		if (intent != null) {
			fromActivity = intent.getStringExtra("fromActivity");
			// A missing "type" extra reads as 0 and selects the private agreement path; any other
			// value selects the English user agreement path.
			if(intent.getIntExtra("type", 0) == 0)
				homePageUrl = GlobalInfo.urlHead+ GlobalInfo.getInstance().getServerIp() +GlobalInfo.PRIVATE_AGREEMENT_URL;
			else
				homePageUrl = GlobalInfo.urlHead+ GlobalInfo.getInstance().getServerIp() +GlobalInfo.USER_AGREEMENT_URL_EN;
			homePageTitle = intent.getStringExtra("pageTitle");
		}
		// findViewById must run before setListener, which attaches listeners to the views it looks
		// up, and before init, which loads into mWebView.
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		tvBack = (TextView) findViewById(R.id.tv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvRecall = (TextView) findViewById(R.id.tv_right);
		mWebView = (WebView) findViewById(R.id.webview);
		llWebError = (LinearLayout) findViewById(R.id.ll_web_error);
		btnRetry = (Button) findViewById(R.id.btn_retry);
		tvBack.setVisibility(View.GONE);
		ivBack.setVisibility(View.VISIBLE);
		// The recall link is hidden only when the caller passed LoginActivity's simple name; any
		// other value, including null, shows it.
		if (fromActivity != null && fromActivity.equals(LoginActivity.class.getSimpleName())) {
			tvRecall.setVisibility(View.GONE);
		} else {
			tvRecall.setVisibility(View.VISIBLE);
		}
		tvTitle.setText(homePageTitle);
		tvRecall.setText(R.string.recall);
	}
	@Override
	protected void reLayout() {
	}

	@Override
	protected void init() {
		if (homePageUrl == null){
			homePageUrl = DEAULT_URL;
		}
		mWebView.loadUrl(homePageUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonAPI.PrintLog("mWebView.getUrl()=" + mWebView.getUrl());
			CommonAPI.PrintLog("homePageUrl=" + homePageUrl);
			// While the WebView has no URL yet, the key does nothing but is still swallowed below.
			if (mWebView.getUrl() != null) {
				// A URL identical to the built homePageUrl, or no earlier history entry, closes the
				// screen. Any other page steps back in history.
				if ((mWebView.getUrl().compareTo(homePageUrl) == 0) || !mWebView.canGoBack()) {
					finish();
				}
				else {
					mWebView.goBack();
				}

				// Hides the soft keyboard after the navigation, if a view holds focus.
				if (getCurrentFocus() != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}

			}
			// Returns without calling super, so the default back handling never runs; the screen
			// closes only through finish above.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void setListener() {

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same rule as the back key: the home page or an empty history closes the screen,
				// anything else steps back.
				if (mWebView.getUrl() != null) {
					if (mWebView.getUrl().compareTo(homePageUrl) == 0 || !mWebView.canGoBack()) {
						finish();
					}
					else {
						mWebView.goBack();
					}

					if (getCurrentFocus() != null) {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}

				}
			}
		});

		tvRecall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});

		btnRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the WebView and error panel, drops the history and reloads the current
				// page.
				mWebView.setVisibility(View.GONE);
				mWebView.clearHistory();
				mWebView.clearView();
				mWebView.reload();
				llWebError.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onResume() {
		CommonAPI.PrintLog(TAG, " onResume");
		// The WebView is resumed before super.onResume and paused before super.onPause, keeping
		// its timers in step with the activity.
		mWebView.onResume();
		mWebView.resumeTimers();
		super.onResume();
	}

	@Override
	public void onPause() {
		CommonAPI.PrintLog(TAG, " onPause");
		mWebView.onPause();
		mWebView.pauseTimers();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		CommonAPI.PrintLog(TAG, " onDestroy");

		if (mWebView != null) {
			// Loads an empty page and clears history, then detaches the view from its parent
			// before destroy; the field is set to null so the guard skips this on a second call.
			mWebView.loadDataWithBaseURL(null, "",
					"text/html", "utf-8", null);
			mWebView.clearHistory();

			((ViewGroup) mWebView.getParent()).removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	/**
	 * Builds a two-button dialog whose message is hint 1, the current title text and hint 2
	 * joined, with the close icon hidden and both buttons given the same check and uncheck
	 * drawables.
	 */
	protected void showDialog() {
		LayoutInflater layout = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = layout.inflate(R.layout.dialog_two_button, null);
		TextView dialogMessage = (TextView) view.findViewById(R.id.tv_message);
		final StrokeTextView dialogSure = (StrokeTextView) view.findViewById(R.id.dialog_btn_1);
		final StrokeTextView dialogCancel = (StrokeTextView) view.findViewById(R.id.dialog_btn_2);
		ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
		ivClose.setVisibility(View.GONE);
		dialogCancel.setSelectDraw(true, R.drawable.btn_bg_max_check,
				R.drawable.btn_bg_max_uncheck);
		dialogSure.setSelectDraw(true, R.drawable.btn_bg_max_check,
				R.drawable.btn_bg_max_uncheck);
		dialogMessage.setText(getString(R.string.recall_agreement_hint_1) + tvTitle.getText().toString() + getString(R.string.recall_agreement_hint_2));
		dialogSure.resetText(getString(R.string.ok));
		dialogCancel.resetText(getString(R.string.cancel));

		final Dialog mDialog = CustomDailogFactory.createDialog(this, view, false);

		dialogSure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mDialog.cancel();
				// Order: the dialog is closed first, then the flag is stored, then logout runs
				// with this activity.
				SharedPreferenceUtils.setUserAgreement(false);
				CommonAPI.logout(UserAgreementActivity.this);
			}
		});
		// Cancel only dismisses the dialog and leaves the stored flag untouched.
		dialogCancel.setOnClickListener(v -> mDialog.cancel());
		mDialog.show();
	}
}
