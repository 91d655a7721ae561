/*
 * Displays the customer service web page in a WebView whose start address is built from
 * GlobalInfo's URL head, the current server IP and the customer service path. onCreate sets the
 * layout, finds the title-bar views and the WebView, wires listeners, then loads that address. The
 * back key and the back icon share one rule: on the start page the screen closes, on any other
 * page the WebView steps back in history, and the soft keyboard is hidden. Lifecycle overrides
 * pause and resume the WebView with the activity and tear it down on destroy.
 */
package shop.memobird.printer.ui.mine.setting.about;

import android.os.Bundle;
import android.view.KeyEvent;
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

/**
 * Description: 访问客户服务网页页面
 */
public class CustomerServiceActivity extends BaseActivity {

    private final String TAG = CustomerServiceActivity.class.getSimpleName();
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvClose;
    private ImageView ivBack;
    private Button btnRetry;
    private LinearLayout llWebError;


    /**
     * Package-private; assigned in findViewById and set to null in onDestroy after it is
     * destroyed.
     */
    WebView mWebView;

    @Override
    protected void findViewById() {
        // Reuses the shared title bar: the text back label is hidden in favour of the back icon,
        // and the right-hand label becomes a Close button.
        tvBack = findViewById(R.id.tv_left);
        tvTitle = findViewById(R.id.tv_title);
        tvClose = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);
        tvTitle.setText(getString(R.string.customer_service));
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.GONE);

        tvClose.setVisibility(View.VISIBLE);
        tvClose.setText(R.string.close);

        mWebView = findViewById(R.id.webview);
        // The error panel and its retry button; the retry listener hides the panel again.
        llWebError = findViewById(R.id.ll_web_error);
        btnRetry = findViewById(R.id.btn_retry);

    }

    @Override
    protected void init() {

    }

    @Override
    protected void reLayout() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The address check is exact string equality (compareTo returns 0), so a start page
        // reached with an extra query or fragment counts as an inner page and goes back instead of
        // closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//如果是返回键，切按下的时候
            CommonAPI.PrintLog("mWebView.getUrl()=" +  mWebView.getUrl());
            // Before any page has an address, getUrl returns null and back does nothing, leaving
            // the screen open.
            if(mWebView.getUrl()!=null) {
                if (mWebView.getUrl().compareTo(GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp()+ GlobalInfo.CUSTOMER_SERVICE_URL) == 0) {
                    finish();
                } else {
                    mWebView.goBack();
                }
                if (getCurrentFocus() != null)
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Returning false without calling super for the back key keeps the Activity's default
            // back handling from starting, so only the logic above decides what back does.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mWebView.getUrl()!=null) {
                    if (mWebView.getUrl().compareTo(GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + GlobalInfo.CUSTOMER_SERVICE_URL) == 0) {
                        finish();
                    } else {
                        mWebView.goBack();
                    }
                    if (getCurrentFocus() != null)
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the WebView and the error panel and drops history, so back navigation
                // restarts from the reloaded page. It then blanks the old content and reloads the
                // current address.
                mWebView.setVisibility(View.GONE);
                mWebView.clearHistory();
                mWebView.clearView();
                mWebView.reload();
                llWebError.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAPI.PrintLog(TAG, " onCreateView");
        // The layout must be set before findViewById, and setListener needs the views found first,
        // because its listeners dereference ivBack, tvClose and btnRetry.
        setContentView(R.layout.activity_webview);
        CommonAPI.setSysStateBarColor(this, getResources().getColor(R.color.bg_me_page2));
        getIntent();
        findViewById();
        setListener();
        mWebView.loadUrl(GlobalInfo.urlHead +  GlobalInfo.getInstance().getServerIp() + GlobalInfo.CUSTOMER_SERVICE_URL);

    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        mWebView.onResume();
        // pauseTimers and resumeTimers act on all WebViews in the process, not just this one, so
        // they are paired with this activity's pause and resume.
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
            // Loads blank content and clears history first, then detaches the WebView from its
            // parent before destroy, and nulls the field so later code sees that it is gone.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

}
