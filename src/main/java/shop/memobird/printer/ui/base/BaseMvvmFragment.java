/*
 * Base fragment that couples a data-binding layout with a ViewModel and a paged SmartRefreshLayout
 * list. onCreateView inflates the layout, gets or creates the ViewModel and attaches it to the
 * fragment lifecycle. It then calls initView, initOnClick, initData and initViewModelObservable
 * and returns the binding root. Paging follows the activity base: refreshData and loadMoreData
 * check the refresh layout and network and update page and isRefresh. refreshOrLoadMoreEnd then
 * closes the animation chosen by isRefresh.
 */
package shop.memobird.printer.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import shop.memobird.printer.R;
import shop.memobird.printer.utils.ToastUtils;

public abstract class BaseMvvmFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends RxFragment {
    protected V binding;
    protected VM viewModel;

    protected Activity activity;



    //下拉刷新 加载更多相关参数集合
    protected boolean isRefresh;
    protected int page = 1;
    protected int totalPage;


    //初始化视图
    protected abstract void initView();

    //初始化点击事件
    protected abstract void initOnClick();

    protected abstract void initData();

    protected abstract void initViewModelObservable();




    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        initViewDataBinding(inflater, container);
        initView();
        initOnClick();
        initData();
        initViewModelObservable();
        return binding.getRoot();
    }

    private void initViewDataBinding(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, initContentView(), container, false);
        viewModel = initViewModel();
        if (viewModel == null) {
            Type type = getClass().getGenericSuperclass();
            Class modelClass;
            if (type instanceof ParameterizedType) {
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                //如果没有指定泛型参数，则默认使用BaseViewModel
                modelClass = BaseViewModel.class;
            }
            // The ViewModel is requested from the host activity's store, so fragments in the same
            // activity that ask for the same class share one instance with each other and with the
            // activity.
            viewModel = (VM) createViewModel(getActivity(), modelClass);
        }
        //关联ViewModel的生命周期与当前Activty的生命周期
        getLifecycle().addObserver(viewModel);
    }


    /**
     * ViewModel初始化
     */
    protected VM initViewModel() {
        return null;
    }

    /**
     * 创建ViewModel
     */
    public <T extends ViewModel> T createViewModel(FragmentActivity activity, Class<T> cls) {
        return ViewModelProviders.of(activity).get(cls);
    }


    public abstract int initContentView();

    /**
     * 获取RefreshLayout，用于上拉加载下拉刷新
     */
    protected abstract SmartRefreshLayout getSmartRefreshLayout();

    //请求数据前 重置页数参数
    protected void refreshData(BaseLoadMoreActivity.RefreshCallBack refreshCallBack) {
        if (getSmartRefreshLayout() == null) {
            return;
        }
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
    protected void loadMoreData(BaseLoadMoreActivity.LoadMoreCallBack loadMoreCallBack) {
        if (getSmartRefreshLayout() == null) {
            return;
        }
        // With no connection the load-more footer is closed and page is left as is, so the next
        // attempt asks for the same page.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCenter(activity, StringUtils.getString(R.string.error_network_exception));
            getSmartRefreshLayout().finishLoadMore();
            return;
        }
        isRefresh = false;
        page = page + 1;
        // Example: totalPage 2 and page 2 makes page 3, which ends the list with no-more-data;
        // page 1 would become 2 and run the callback.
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
        if (isRefresh) {
            getSmartRefreshLayout().finishRefresh();
        } else {
            // true reports the load to the refresh layout as successful.
            getSmartRefreshLayout().finishLoadMore(true);
        }
    }

    //加载更多回调
    public interface LoadMoreCallBack {
        void callBack();
    }

    //刷新数据回调
    public interface RefreshCallBack {
        void callBack();
    }

}
