/*
 * Base screen for activities that use view binding. onCreate registers the activity with the
 * application and sets the binding's root as the content view. It then applies the theme, portrait
 * lock and status bar color, and calls the subclass hooks initView, initOnClick and initData in
 * that order. The current user is read between initOnClick and initData, and onDestroy removes the
 * activity from the application's list.
 */
package shop.memobird.printer.ui.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.utils.ImmersionBarUtil;
import shop.memobird.printer.utils.ToastUtils;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    protected BaseApplication mApplication;
    /**
     * Read in onCreate, so a subclass must change it in a field initializer, or before calling
     * super.onCreate, to skip setting AppTheme.
     */
    protected boolean isSetTheme = true;
    protected GuGuUser mGuguUser;
    protected Activity context;
    protected Activity activity;
    protected T binding;

    protected abstract void initView();

    protected abstract void initOnClick();

    protected abstract void initData();

    protected abstract <T extends ViewBinding> T activityBinding();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (BaseApplication) getApplication();
        mApplication.addActivity(this);
        context = this;
        activity = this;
        binding = activityBinding();
        // A subclass that returns null from activityBinding gets no content view set here and must
        // set its own.
        if (binding != null) {
            setContentView(binding.getRoot());
        }
        if (isSetTheme) {
            setTheme(R.style.AppTheme);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImmersionBarUtil.initCustomColor(activity, true, R.color.bg_common_head_layout2);
        initView();
        initOnClick();
        // mGuguUser is assigned after initView and initOnClick, so only initData and later code
        // can rely on it.
        mGuguUser = GlobalInfo.getInstance(this).getCurrentUser();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mApplication.removeActivity(this);
    }

    public void showShortToast(String text) {
        ToastUtils.showCenter(this, text);
    }
}
