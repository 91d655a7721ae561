/*
 * Base fragment that inflates a data-binding layout and keeps paging state for a
 * SmartRefreshLayout list. onCreateView inflates the layout given by initContentView, runs
 * initView and initOnClick, reads the current user, runs initData and initViewModelObservable, and
 * returns the binding root. Subclasses call refreshData or loadMoreData before a request and
 * refreshOrLoadMoreEnd after it. The isRefresh flag set by the first two tells the last which
 * animation to stop.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.components.support.RxFragment;

import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;

public abstract class BaseFragment<V extends ViewDataBinding> extends RxFragment {
    protected V binding;
    protected Activity activity;

    protected GuGuUser mUser;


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

    protected abstract SmartRefreshLayout getSmartRefreshLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        initViewDataBinding(inflater, container);
        initView();
        initOnClick();
        // mUser is set after initView and initOnClick, so only initData and later code can rely on
        // it.
        mUser = GlobalInfo.getInstance(activity).getCurrentUser();
        initData();
        initViewModelObservable();
        return binding.getRoot();
    }

    private void initViewDataBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, initContentView(), container, false);
    }

    //请求数据前 重置页数参数
    protected void refreshData(RefreshCallBack refreshCallBack) {
        isRefresh = true;
        page = 1;
        if (refreshCallBack != null) refreshCallBack.callBack();
    }

    //加载更多前  判断总页数
    protected void loadMoreData(LoadMoreCallBack loadMoreCallBack) {
        if (getSmartRefreshLayout() == null) return;
        isRefresh = false;
        page = page + 1;
        // Example: with page 3 and totalPage 3, page becomes 4, which exceeds totalPage, so the
        // footer closes with no-more-data and the callback is not run.
        if (page > totalPage) {
            getSmartRefreshLayout().finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
        } else {
            if (loadMoreCallBack != null) loadMoreCallBack.callBack();
        }
    }

    //请求数据完毕后  判断刷新或加载更多 关闭动画
    protected void refreshOrLoadMoreEnd() {
        if (getSmartRefreshLayout() == null) return;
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

    public abstract int initContentView();

}
