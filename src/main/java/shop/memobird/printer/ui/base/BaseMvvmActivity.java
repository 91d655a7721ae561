/*
 * Base activity that binds a data-binding layout to a ViewModel and applies the shared window
 * setup. onCreate registers the activity with the application, applies theme, portrait lock and
 * status bar color, and records the current user's id if a user exists. It then creates the
 * binding and ViewModel before calling initView, initOnClick, initData and
 * initViewModelObservable. The ViewModel observes this activity's lifecycle and holds a reference
 * to it until onDestroy removes the observer, unregisters the activity and unbinds the layout.
 */
package shop.memobird.printer.ui.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.R;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.utils.ImmersionBarUtil;

public abstract class BaseMvvmActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxFragmentActivity {

    protected BaseApplication mApplication;
    protected V binding;
    public VM viewModel;
    public Activity activity;
    /**
     * Stays 0 when there is no current user at creation.
     */
    protected int userId;

    protected abstract void initView();

    protected abstract void initOnClick();

    protected abstract void initData();

    protected abstract void initViewModelObservable();

    protected abstract int initContentView(Bundle savedInstanceState);

    /**
     * Override to supply a ViewModel; returning null makes initViewDataBinding take the class from
     * the second type argument and obtain it from ViewModelProviders.
     */
    protected VM initViewModel() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (BaseApplication) getApplication();
        mApplication.addActivity(this);

        setTheme(R.style.AppTheme);
        activity = this;
        if (GlobalInfo.getInstance().getCurrentUser() != null) {
            userId = GlobalInfo.getInstance().getCurrentUser().getUserId();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ImmersionBarUtil.initCustomColor(activity, true, R.color.bg_common_head_layout2);

        initViewDataBinding(savedInstanceState);
        initView();
        initOnClick();
        initData();
        initViewModelObservable();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mApplication.removeActivity(this);
        // Undoes the addObserver made in initViewDataBinding.
        getLifecycle().removeObserver(viewModel);

        if (binding != null) {
            binding.unbind();
        }
    }

    private void initViewDataBinding(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        //注意在 baseViewModel 中，必须要有一个参数的构造方法，不然这里会抛出异常，导致奔溃
        viewModel = initViewModel();
        if (viewModel == null) {
            Type type = getClass().getGenericSuperclass();
            Class modelClass;
            if (type instanceof ParameterizedType) {
                // Index 1 is the VM argument: for X extends BaseMvvmActivity<XBinding, XViewModel>
                // this gives XViewModel.
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                //如果没有指定泛型参数，则默认使用BaseViewModel
                modelClass = BaseViewModel.class;
            }
            viewModel = (VM) createViewModel(this, modelClass);
        }
        //关联ViewModel的生命周期与当前Activty的生命周期
        getLifecycle().addObserver(viewModel);
        //让ViewModel持有当前Activity
        viewModel.setActivity(this);
    }


    /**
     * 创建ViewModel
     */
    public <T extends ViewModel> T createViewModel(RxFragmentActivity activity, Class<T> cls) {
        // Returns the instance already stored for this activity when one of that class exists.
        return ViewModelProviders.of(activity).get(cls);
    }
}
