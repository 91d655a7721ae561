/*
 * Shows a BLE guide as a ViewPager that cycles through six BleGuideFragment pages, and marks the
 * tutorial as read, both locally and on the server, when the screen opens. onCreate calls
 * findViewById, setListener and init in that order, so the views exist before listeners and the
 * adapter use them. The back arrow and the back key both finish with RESULT_OK.
 */
package shop.memobird.printer.printservice.ble;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.WebserviceInputData;
import shop.memobird.printer.bean.data.WebserviceReturnData;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.webservice.HttpRequsetTask;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.MyTextView;

public class BleDeviceGuideActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_guid);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        pager = (ViewPager) findViewById(R.id.viewpager);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvBack = (MyTextView) findViewById(R.id.tv_left);
        tvTitle = (MyTextView) findViewById(R.id.tv_title);
        tvSure = (MyTextView) findViewById(R.id.tv_right);

        ivBack.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.GONE);
        tvSure.setVisibility(View.GONE);

        tvTitle.setText(R.string.paper_replace_title);
    }

    ImageView ivBack;
    MyTextView tvBack;
    MyTextView tvTitle;
    MyTextView tvSure;


    /**
     * Cache of the six page fragments, filled lazily by getFragment; a page position maps to index
     * position % 6.
     */
    Fragment[] fragments = new Fragment[]{
            null, null, null, null, null, null
    };

    @Override
    protected void setListener() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void init() {

        FragmentManager fm = getSupportFragmentManager();
        GuidePagerAdapter adapter = new GuidePagerAdapter(fm);
        pager.setAdapter(adapter);

        // Page 0's fragment shows its slide hint the first time another page is selected, and
        // hides it on every later selection.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            boolean slideShowEnable = true;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Nothing to update until page 0's fragment has been created.
                if (fragments[0] == null) return;
                if (position!=0&&slideShowEnable) {
                    slideShowEnable = false;
                    ((BleGuideFragment) fragments[0]).setSlideShow();
                } else {
                    ((BleGuideFragment) fragments[0]).setSlideHide();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs on every onCreate, so the read flag is sent again each time the screen opens.
        updateReadBleGuide();
    }

    private ViewPager pager;

    class GuidePagerAdapter extends FragmentStatePagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            // 1000 positions that reuse the six cached fragments in turn.
            return 100 * 10;
        }
    }

    private Fragment getFragment(int i) {
        // For example, position 13 gives 13 % 6 = 1, the second fragment.
        i = i % 6;
        if (i >= fragments.length) return null;
        Fragment fg = fragments[i];
        if (fg == null) {
            fg = new BleGuideFragment(i,this);
            fragments[i] = fg;
            //控制平常进入的初始动画效果
            if ((i == 0||i==5) && getIntent() != null && getIntent().getBooleanExtra("result", false))
                ((BleGuideFragment) fg).setShow();
        }
        return fg;
    }

    private void updateReadBleGuide() {
        //标记已阅读教程，并同步到服务器
        GuGuUser.getCurrentUser(getApplicationContext()).isLookVideo = 1;

        // The local user is marked before the request, so the flag stays set even if the server
        // call fails.
        WebserviceInputData mWebserviceInputData = new WebserviceInputData();
        WebserviceInputData.InputParameter inputParameter = mWebserviceInputData.new InputParameter();
        inputParameter.datatype = "addUserLookVideo";
        inputParameter.userId = GuGuUser.getCurrentUser(this).getUserId();

        Dialog mDailog = CustomDailogFactory.showLoadingDialog(context);
        HttpRequsetTask mHttpRequsetTask = new HttpRequsetTask(inputParameter, mDailog);
        mHttpRequsetTask.execute();
        mHttpRequsetTask.setOnTaskReturnListener(new HttpRequsetTask.OnTaskReturnListener() {
            @Override
            public void returnResult(WebserviceReturnData.DecryptionData result) {

                // Only a positive code is logged; a null result or a failure code is ignored.
                if (result != null && result.code > 0) {
                    LogUtils.iFromhml("纸卷更换教程阅读服务器已经置位已读");
                }
            }
        });

    }

    @Override
    protected void reLayout() {
    }
}
