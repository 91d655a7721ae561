/*
 * Walks the user through the first Wi-Fi setup step: an animated picture plays, a tap on the
 * agreement row toggles a checkbox flag, and the next button moves on only while that flag is set.
 * On API 23 and up, moving on goes through a permission dialog, a request for location permissions
 * and a check that location services are on. Below API 23 it moves on at once. The next step is
 * opened by asking the hosting StartConfigWifiActivity to show a FragmentConfigWifiInfo, so this
 * fragment has to be hosted by that activity.
 */
package shop.memobird.printer.smartconfig;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.utils.PermissionUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;

public class FragmentStartConfigWifi extends BaseFragment {
    private StrokeTextView btnNext;
    private ImageView ivIscheck;
    private ImageView ivWifiPager;
    private LinearLayout llCheckPaper;
    //是否同意页面
    private boolean isCheckPaper = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into mView before findViewById and setListener run, because
        // setListener binds listeners to the btnNext and llCheckPaper fields that findViewById
        // fills in.
        mView = inflater.inflate(R.layout.fragment_startwifi, container, false);
        findViewById();
        setListener();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are reported as a pair from onResume and onPause under the same
        // TAG, so the analytics time this page only while it is visible.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }



    @Override
    protected void initData() {

    }

    @Override
    protected void refreshUI() {

    }

    @Override
    protected void findViewById() {
        ivIscheck = (ImageView) findViewById(R.id.iv_check_paper);
        ivWifiPager = (ImageView) findViewById(R.id.iv_wifi_pager);
        llCheckPaper = (LinearLayout) findViewById(R.id.ll_check_paper);

        btnNext = (StrokeTextView) findViewById(R.id.btn_next);
        btnNext.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck, R.drawable.btn_bg_max_unable);

        ivWifiPager.setImageResource(R.drawable.start_config_wifi);
        // The drawable is cast to AnimationDrawable, so the start_config_wifi resource must be an
        // animation list; start() then plays its frames.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivWifiPager.getDrawable();
        animationDrawable.start();

    }

    @Override
    protected void setListener() {

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.iFromhml("isCheckPaper:" + isCheckPaper);
                // Taps are ignored while the agreement is unchecked, so this check guards the step
                // whatever the button looks like.
                if (isCheckPaper) {
                    // Runtime permissions start at API 23. Below that level the location
                    // permissions are granted at install, so the next step opens with no dialog.
                    if (Build.VERSION.SDK_INT >= 23) {
                        CustomDailogFactory.showWiFiPermissionDialog(getActivity(), new CustomDailogFactory.DialogClickCallBack() {
                            @Override
                            public void oneBtn() {
                                // Coarse and fine location are requested in one call. A granted
                                // result with location services on opens the next step; any other
                                // outcome shows the same location alert.
                                PermissionUtil.requestPermission(getActivity(), new PermissionUtil.PermissionResult() {
                                    @Override
                                    public void result(boolean result) {
                                        if (result) {
                                            // The permission alone is not enough: with location
                                            // services switched off, the user only sees the alert
                                            // and stays on this page.
                                            if (PermissionUtil.isLocationServicesAvailable(getActivity().getApplicationContext())) {
                                                ((StartConfigWifiActivity) getActivity()).startFragment(new FragmentConfigWifiInfo());
                                            } else {
                                                showLongToast(getString(R.string.location_permission_alert));
                                            }
                                        } else {

                                            showLongToast(getString(R.string.location_permission_alert));
                                        }
                                    }
                                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                            }

                            // The second dialog button does nothing, so the user stays here with
                            // the agreement still checked.
                            @Override
                            public void twoBtn() {

                            }
                        });
                    } else {
                        ((StartConfigWifiActivity) getActivity()).startFragment(new FragmentConfigWifiInfo());
                    }


                }
            }
        });

        llCheckPaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag, the checkbox image and the button's enabled look change together on
                // every tap, so the three always agree.
                if (isCheckPaper) {
                    ivIscheck.setImageResource(R.drawable.checkbox_unchecked);
                    isCheckPaper = false;
                    btnNext.setBtnUnable();
                } else {
                    ivIscheck.setImageResource(R.drawable.checkbox_checked);
                    isCheckPaper = true;
                    btnNext.setBtnAble();
                }
            }
        });
    }

    @Override
    public String getFragmentName() {

        return null;
    }


}
