/*
 * Shows the app's FAQ web page in a CommonWebView, choosing the page variant from the device
 * language. The url field starts as the URL head plus the server IP. initView appends the
 * locale-specific path and loads the result. The back icon compares the WebView's current address
 * with that finished url to decide between closing and going back.
 */
package shop.memobird.printer.ui.mine.setting.faq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.umeng.analytics.MobclickAgent;

import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.databinding.FragmentWebviewBinding;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.utils.LanguageUtil;
import shop.memobird.printer.widget.view.CommonWebView;

/**
 * @Description: WebView界面
 */
public class FAQWebViewActivity extends BaseActivity<FragmentWebviewBinding> {
    private final String TAG = FAQWebViewActivity.class.getSimpleName();
    CommonWebView webView;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvSend;
    private ImageView ivBack;
    /**
     * Computed once, when the activity is constructed, from the server IP at that moment; initView
     * appends exactly one suffix, so url ends up as the full start address.
     */
    String url = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp();
    private static final String DEFAULT_URL_ZH =       "/faq.html?en=1";
    private static final String DEFAULT_URL_ZH_TW =        "/faq.html?en=2";
    private static final String DEFAULT_URL_EN =       "/faq.html?en=3";
    private static final String DEFAULT_URL_KO =       "/faq.html?en=4";
    private static final String DEFAULT_URL_TH =            "/faq.html?en=5";

    /**
     * Launches the FAQ screen from the given activity with no extras.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, FAQWebViewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAPI.PrintLog(TAG, "____onCreate");
        // Called after super.onCreate; setListener uses ivBack and webView, which initView
        // assigns, so the wiring fails if they are still null.
        setListener();
    }

    @Override
    protected ViewBinding activityBinding() {
        return FragmentWebviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.webview);
        tvBack = findViewById(R.id.tv_left);
        tvTitle = findViewById(R.id.tv_title);
        tvSend = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);
        tvTitle.setText(getString(R.string.faq));
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);
        webView = findViewById(R.id.webview);
        // Allows images from the network to load in the FAQ page.
        webView.getSettings().setBlockNetworkImage(false);
        // Checked in order: Korean, Traditional Chinese, Thai; any other locale falls through to
        // DEFAULT_URL_EN. On a Korean locale the loaded address becomes urlHead + serverIp +
        // "/faq.html?en=4".
        if (LanguageUtil.isKo(context)) {//韩文
            url += DEFAULT_URL_KO;
            webView.loadUrl(url);
        } else if (LanguageUtil.isZhTW(context)) {//繁体中文
            url += DEFAULT_URL_ZH_TW;
            webView.loadUrl(url);
        } else if (LanguageUtil.isTH(context)) {//泰文
            url += DEFAULT_URL_TH;
            webView.loadUrl(url);
        }else {
            url = url + DEFAULT_URL_EN;//默认英文
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOnClick() {

    }

    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes on the FAQ start page, compared against the full url built in initView,
                // or before any page has loaded; inner pages go back in history.
                if (webView.getUrl() == null || webView.getUrl().equals(url)) {
                    finish();
                } else {
                    webView.goBack();
                }
            }
        });
    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG, so the screen's visible time is
        // recorded as one page.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG, " onPause");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        CommonAPI.PrintLog(TAG, " onDestroy");
        super.onDestroy();
    }

}
