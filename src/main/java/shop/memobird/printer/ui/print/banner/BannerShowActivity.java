/*
 * Entry screen for banner printing: a title bar with a back icon, and a banner area that opens
 * BannerActivity when tapped. onCreate sets the status bar color, binds the views and makes this
 * activity the click listener for the back icon, the hidden confirm button and the banner area.
 * Both init and reLayout are empty.
 */
package shop.memobird.printer.ui.print.banner;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.widget.view.MyTextView;

public class BannerShowActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = BannerShowActivity.class.getSimpleName();//TAG,log
    private LinearLayout llBanner;
    private MyTextView tvBack, tvTitle, tvSure;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAPI.setSysStateBarColor(this,getResources().getColor(R.color.bg_me_page2));
        setContentView(R.layout.activity_banner_show);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        tvBack = findViewById(R.id.tv_left);
        tvTitle = findViewById(R.id.tv_title);
        tvSure = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);
        llBanner = findViewById(R.id.ll_banner);

        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getResources().getString(R.string.banner));
        // The confirm button is hidden. It is still registered for clicks, but onClick has no case
        // for it, so clicking it does nothing.
        tvSure.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        llBanner.setOnClickListener(this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void reLayout() {

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the back icon closes this screen and the banner area opens the
        // editor.
        switch (view.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.ll_banner:
            startActivity(BannerActivity.class);
            break;
        default:
            break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly and returns false; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
