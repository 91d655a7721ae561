/*
 * Loads a caller-supplied address in a CommonWebView and handles one address prefix as a jump into
 * the app's friend or notebook screens. onCreate reads the "webUrl" and "pageTitle" extras, calls
 * findViewById, then setListener, which attaches MyWebViewClient, and only then loads the page, so
 * the client sees the first load. The back key and back icon each close the screen on homePageUrl
 * or on a fixed set of addresses, and otherwise go back in history; the close text finishes
 * directly. MyWebViewClient shows the WebView when a page finishes, uses the page's own title when
 * no title was passed, and shows the error panel on load failures unless enableErrorVis was
 * cleared.
 */
package shop.memobird.printer.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.gugucircle.GGQAddFriendActivity;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.qr.NewQrScanActivity;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;
import shop.memobird.printer.widget.view.CommonWebView;

public class WebActivity extends BaseActivity {

	/**
	 * Fallback address, used when the intent carries no "webUrl" extra.
	 */
	final public static String DEAULT_URL = "http://www.vendor.example";
	private final String TAG = WebActivity.class.getSimpleName();
	CommonWebView mWebView;
	private TextView tvBack;
	private TextView tvTitle;
	private TextView tvClose;
	private ImageView ivBack;

	/**
	 * Overwritten in onCreate from the intent and reset to DEAULT_URL there if that leaves it
	 * null.
	 */
	private String homePageUrl = DEAULT_URL;
	private String homePageTitle = "";

	private Button btnRetry;
	private LinearLayout llWebError;

	@Override
	protected void findViewById() {
		tvBack = (TextView) findViewById(R.id.tv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvClose = (TextView) findViewById(R.id.tv_right);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvTitle.setText(homePageTitle);
		tvBack.setVisibility(View.GONE);
		ivBack.setVisibility(View.VISIBLE);
		tvBack.setVisibility(View.GONE);
		tvClose.setVisibility(View.VISIBLE);
		tvClose.setText(R.string.close);
		mWebView = (CommonWebView) findViewById(R.id.webview);
		llWebError = (LinearLayout) findViewById(R.id.ll_web_error);
		btnRetry = (Button) findViewById(R.id.btn_retry);
	}
	@Override
	protected void reLayout() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonAPI.PrintLog("mWebView.getUrl()=" + mWebView.getUrl());
			CommonAPI.PrintLog("homePageUrl=" + homePageUrl);
			if (mWebView.getUrl() != null) {
				// compareTo equal to 0 means exact string equality: the screen closes on
				// homePageUrl, on any URL containing the first authorize address, or on an exact
				// match with one of four fixed addresses; every other URL steps back. This list is
				// shorter than the back icon's, so a URL only in the icon's list goes back here
				// but closes there.
				if ((mWebView.getUrl().compareTo(homePageUrl) == 0)
						|| mWebView.getUrl().contains("https://api.vdian.com/oauth2/authorize")
						|| mWebView.getUrl().compareTo("http://www.vendor.example/AppIndex.aspx") == 0
						|| mWebView.getUrl().compareTo("http://www.vendor.example/") == 0
						|| mWebView.getUrl().compareTo("http://buluo.qq.com/mobile/barindex.html?_wv=1027&_bid=128&from=pc&bid=261916") == 0
						|| mWebView.getUrl().compareTo("https://wap.koudaitong.com/v2/showcase/homepage?alias=1bwyl1186") == 0) {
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
			// Returns without calling super, so the default back handling never runs; a null URL
			// leaves the key with no effect.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void init() {
	}

	@Override
	protected void setListener() {

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mWebView.getUrl() != null) {
					// Closing from this list first sets RESULT_OK with an empty intent, so the
					// caller sees a success result; any other URL steps back in history.
					if ((mWebView.getUrl().compareTo(homePageUrl) == 0)
							|| mWebView.getUrl().contains("https://api.vdian.com/oauth2/authorize")
							|| mWebView.getUrl().contains("https://open.koudaitong.com/oauth/authorize")
							|| mWebView.getUrl().contains("http://ms.partner.example/")
							|| mWebView.getUrl().contains("http://youzan.open.vendor.example/YZOrder.aspx")
							|| mWebView.getUrl().contains("http://weidian.open.vendor.example/WDOrder.aspx")
							|| mWebView.getUrl().compareTo("http://www.vendor.example/AppIndex.aspx") == 0
							|| mWebView.getUrl().compareTo("http://www.vendor.example/") == 0
							|| mWebView.getUrl().compareTo("http://buluo.qq.com/mobile/barindex.html?_wv=1027&_bid=128&from=pc&bid=261916") == 0
							|| mWebView.getUrl().compareTo("https://weidian.com/?userid=756648492&wfr=c") == 0
							|| mWebView.getUrl().compareTo("https://weidian.com/s/756648492?wfr=c") == 0
							|| mWebView.getUrl().compareTo("https://www.baidu.com") == 0)
					{
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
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

		// Finishes without setResult, so the caller receives the activity's default result.
		tvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The WebView stays hidden until onPageFinished shows it again.
				mWebView.setVisibility(View.GONE);
				mWebView.clearView();
				mWebView.reload();
				llWebError.setVisibility(View.GONE);
			}
		});

		// Attached here so the client is in place before onCreate calls loadUrl.
		mWebView.setWebViewClient(new MyWebViewClient());
	}

	public class MyWebViewClient extends WebViewClient {

		/**
		 * Loads every requested URL in this same WebView and always returns true; the prefix check
		 * below only adds the in-app jump.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			if (url.startsWith("http://voicenote.vendor.example")) {
				String friendId;
				int fId;
				try {
					// Splits the URL on the ".cn/?" pattern, splits the second part on "&", drops
					// the first 11 characters of the third piece and parses the rest as an int; a
					// missing piece or non-numeric text returns at once and the screen stays open.
					String[] reg = url.split(".cn/?");
					reg= reg[1].split("&");
					friendId = reg[2].substring(11);
					fId = Integer.parseInt(friendId);
				} catch (IndexOutOfBoundsException e) {
					return true;
				} catch (NumberFormatException e) {
					return true;
				}
				// A user who is neither a known friend nor the current user gets a toast and the
				// add-friend screen with that id; otherwise an event is reported and the notebook
				// opens with the INSERT_NOTE_BOOK type. Both branches finish this screen.
				if (FriendsManage.getInstance().getFriendById(Integer.parseInt(friendId)) == null
						&& fId != GuGuUser.getCurrentUser(context).getUserId() ) {
					showShortToast(R.string.no_friend);
					// 没有将它加为好友
					Intent intent = new Intent(context, GGQAddFriendActivity.class);
					intent.putExtra("userId", fId);
					intent.putExtra("activity_add_friend", NewQrScanActivity.TAG);
					context.startActivity(intent);
					finish();
					// Cleared so that load errors after leaving do not show the error panel.
					enableErrorVis = false;
				} else {
					CommonAPI.reportEvenByMTA(context, "Scan", "VoiceReply", "语音回复");
					InsertNotebookType insertNotebookType = new InsertNotebookType();
					insertNotebookType.setType(InsertNotebookType.INSERT_NOTE_BOOK);
					NotebookActivity.startAction(WebActivity.this, fId, insertNotebookType);
					finish();
					enableErrorVis = false;
				}
			}
			return true;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// onDestroy sets mWebView to null, so a page that finishes after that is ignored.
			if (mWebView == null) {
				return;
			}
			// Shows the WebView again after the retry button hid it.
			mWebView.setVisibility(View.VISIBLE);
			CommonAPI.PrintLog("Url=" + url);
			// The page's own title is used only when no "pageTitle" extra was given or it was
			// empty.
			if(homePageTitle == null || "".equals(homePageTitle))
			tvTitle.setText(mWebView.getTitle());
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (enableErrorVis) {
				llWebError.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Starts true and is set false only by the two jumps in shouldOverrideUrlLoading; nothing sets
	 * it back.
	 */
	boolean enableErrorVis = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonAPI.PrintLog(TAG, " onCreateView");
		setContentView(R.layout.fragment_webview);
		CommonAPI.setSysStateBarColor(this,
				getResources().getColor(R.color.bg_me_page2));
		Intent intent = getIntent();
		if (intent != null) {
			// Either extra may be null; a null URL falls back below, and a null title lets
			// onPageFinished use the page title.
			homePageUrl = intent.getStringExtra("webUrl");
			homePageTitle = intent.getStringExtra("pageTitle");
		}
		findViewById();
		setListener();
		if (homePageUrl == null){
			homePageUrl = DEAULT_URL;
		}
		CommonAPI.PrintLog("homePageUrl="+homePageUrl);
		mWebView.loadUrl(homePageUrl);
	}

	@Override
	public void onResume() {
		CommonAPI.PrintLog(TAG, " onResume");
		// WebView resumed before super.onResume and paused before super.onPause, keeping its
		// timers in step with the activity.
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
			// before destroy; setting the field to null makes a second call skip this block and
			// lets onPageFinished return early.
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
	 * 截屏
	 *
	 * @param activity 当前activity
	 * @return 图片bitmap
	 */
	private Bitmap captureScreen(Activity activity)
	{
		View cv = activity.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(cv.getWidth(),
				cv.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		cv.draw(canvas);
		return bmp;
	}

}
