/*
 * Base activity that pairs a data-binding layout with a ViewModel and a paged SmartRefreshLayout
 * list. onCreate registers with the application and applies theme, portrait lock and status bar
 * color. It then builds the binding and ViewModel before calling initView, initOnClick, initData
 * and initViewModelObservable. The ViewModel is attached as a lifecycle observer and given this
 * activity, and onDestroy unregisters the activity, removes the observer and unbinds. The refresh
 * and load-more helpers check the refresh layout and network, then update page and isRefresh,
 * which refreshOrLoadMoreEnd later reads to close the matching animation.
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

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.R;
import shop.memobird.printer.utils.ImmersionBarUtil;
import shop.memobird.printer.utils.ToastUtils;

public abstract class BaseLoadMoreActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxFragmentActivity {

    protected BaseApplication mApplication;
    protected V binding;
    protected VM viewModel;
    protected Activity activity;

    //下拉刷新 加载更多相关参数集合
    protected boolean isRefresh;     //是否是刷新
    protected int page = 1;
    /**
     * Set by the subclass from the server response; loadMoreData compares the incremented page
     * with it, so while it stays 0 every load-more ends with no-more-data.
     */
    protected int totalPage;

    //初始化视图
    protected abstract void initView();

    //初始化点击事件
    protected abstract void initOnClick();

    protected abstract void initData();

    //初始化界面，ViewModel
    protected abstract void initViewModelObservable();

    protected abstract int initContentView(Bundle savedInstanceState);

    /**
     * 获取RefreshLayout，用于上拉加载下拉刷新
     */
    protected abstract SmartRefreshLayout getSmartRefreshLayout();

    /**
     * 初始化根布局对应的 ViewModel
     *
     * @return 如果是 null 会默认通过泛型实例化一个 ViewModel，如果不为 null 则使用该方法提供的 ViewModel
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
        getLifecycle().removeObserver(viewModel);

        if (binding != null) {
            binding.unbind();
        }
    }

    private void initViewDataBinding(Bundle savedInstanceState) {
        // The layout is set here, before initView runs, so the views in binding are available to
        // every subclass hook.
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        //注意在 baseViewModel 中，必须要有一个参数的构造方法，不然这里会抛出异常，导致奔溃
        viewModel = initViewModel();
        if (viewModel == null) {
            // Reflection reads the direct superclass's type arguments, and index 1 is the VM
            // argument: for X extends BaseLoadMoreActivity<XBinding, XViewModel> it yields
            // XViewModel.
            Type type = getClass().getGenericSuperclass();
            Class modelClass;
            if (type instanceof ParameterizedType) {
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
        viewModel.setActivity(activity);
    }


    /**
     * 创建ViewModel
     */
    public <T extends ViewModel> T createViewModel(RxFragmentActivity activity, Class<T> cls) {
        // ViewModelProviders returns the instance already stored for this activity when one of
        // that class exists, as after a configuration change, and creates it otherwise.
        return ViewModelProviders.of(activity).get(cls);
    }

    //请求数据前 重置页数参数
    protected void refreshData(RefreshCallBack refreshCallBack) {
        if (getSmartRefreshLayout() == null) {
            return;
        }
        // Without a connection the pull-to-refresh spinner is closed here and page and isRefresh
        // stay unchanged, so the callback is not run.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCenter(activity, StringUtils.getString(R.string.error_network_exception));
            getSmartRefreshLayout().finishRefresh();
            return;
        }
        isRefresh = true;
        page = 1;
        if (refreshCallBack != null) refreshCallBack.callBack();
    }

    //加载更多前  判断总页数
    protected void loadMoreData(LoadMoreCallBack loadMoreCallBack) {
        if (getSmartRefreshLayout() == null) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCenter(activity, StringUtils.getString(R.string.error_network_exception));
            getSmartRefreshLayout().finishLoadMore();
            return;
        }
        isRefresh = false;
        // The page is incremented before the check and stays incremented even when no request
        // follows.
        page = page + 1;
        if (page > totalPage) {
            getSmartRefreshLayout().finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
        } else {
            if (loadMoreCallBack != null) loadMoreCallBack.callBack();
        }
    }

    //请求数据完毕后  判断刷新或加载更多 关闭动画
    protected void refreshOrLoadMoreEnd() {
        if (getSmartRefreshLayout() == null) {
            return;
        }
        // isRefresh comes from the last refreshData or loadMoreData call that got past the network
        // check.
        if (isRefresh) {
            getSmartRefreshLayout().finishRefresh();
        } else {
            getSmartRefreshLayout().finishLoadMore(true);
        }
    }

    //刷新数据回调
    public interface RefreshCallBack {
        void callBack();
    }

    //加载更多回调
    public interface LoadMoreCallBack {
        void callBack();
    }
}
