package shop.memobird.printer.ui.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.databinding.ActivityWebprintBinding;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.widget.dialog.LoadingDialog;

/**
 * Web capture for the notebook: the user opens a page, then prints either the part on screen or
 * the whole page. The capture, drawn at the print width, is saved as a JPEG and returned with
 * RESULT_OK: "imageUriKey" holds its Uri and "fromActivity" this class's simple name, which
 * NotebookActivity (request 17) hands to PrintImageActivity for insertion.
 */
public class WebPrintActivity extends BaseActivity<ActivityWebprintBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets the WebView draw the parts of the page scrolled out of view (for "print all"); it
        // must be called before any WebView is created.
        WebView.enableSlowWholeDocumentDraw();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivityWebprintBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        WebSettings settings = binding.webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.edtUrl.setText(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                binding.webview.setVisibility(View.GONE);
                binding.llWebError.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initOnClick() {
        binding.ivWebViewBack.setOnClickListener(v -> onBackPressed());
        binding.btnSearch.setOnClickListener(v -> loadInputUrl());
        binding.ivSearch.setOnClickListener(v -> loadInputUrl());
        binding.edtUrl.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Consuming Enter's down brings its up here too; only one of them loads.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    loadInputUrl();
                }
                return true;
            }
            return false;
        });
        binding.ivCancel.setOnClickListener(v -> binding.edtUrl.setText(""));
        binding.btnRetry.setOnClickListener(v -> {
            binding.llWebError.setVisibility(View.GONE);
            binding.webview.setVisibility(View.VISIBLE);
            binding.webview.reload();
        });
        binding.llPrintCurrent.setOnClickListener(v -> capture(false));
        binding.llPrintAll.setOnClickListener(v -> capture(true));
    }

    @Override
    protected void initData() {
    }

    /**
     * Loads the typed address; one without a scheme gets "http://".
     */
    private void loadInputUrl() {
        String url = binding.edtUrl.getText().toString().trim();
        if (url.isEmpty()) {
            return;
        }
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.edtUrl.getWindowToken(), 0);
        binding.llWebError.setVisibility(View.GONE);
        binding.webview.setVisibility(View.VISIBLE);
        binding.webview.loadUrl(url);
    }

    /**
     * Draws the visible part, or the whole page, scaled to the default print width (576 px), saves
     * it and returns it to the caller. Does nothing before a page is shown.
     */
    @SuppressWarnings("deprecation")
    private void capture(boolean wholePage) {
        WebView web = binding.webview;
        if (web.getUrl() == null || web.getWidth() == 0 || web.getVisibility() != View.VISIBLE) {
            return;
        }
        int height = wholePage ? Math.max(web.getHeight(), (int) (web.getContentHeight() * web.getScale())) : web.getHeight();
        float ratio = (float) ImageUtil.DEFAULT_IMAGE_WIDTH / web.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(ImageUtil.DEFAULT_IMAGE_WIDTH, Math.max(1, Math.round(height * ratio)), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.scale(ratio, ratio);
        if (!wholePage) {
            // What a parent does before drawing a scrolled child: the visible part lands at 0, 0.
            canvas.translate(-web.getScrollX(), -web.getScrollY());
        }
        web.draw(canvas);

        LoadingDialog.showDialog(activity);
        new Thread(() -> {
            Uri uri = ImageUtil.saveImageToGallery(activity, bitmap);
            runOnUiThread(() -> {
                LoadingDialog.dismissDialog();
                Intent intent = new Intent();
                intent.putExtra("imageUriKey", uri.toString());
                intent.putExtra("fromActivity", WebPrintActivity.class.getSimpleName());
                setResult(RESULT_OK, intent);
                finish();
            });
        }).start();
    }

    @Override
    public void onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) binding.webview.getParent()).removeView(binding.webview);
        binding.webview.destroy();
        super.onDestroy();
    }
}
