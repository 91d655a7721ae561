/*
 * Shows the user's past feedback as a paged, pull-to-refresh list whose rows can be swiped to
 * reveal a delete button. Paging state (page, isRefresh, totalPage) lives in BaseLoadMoreActivity.
 * Refresh and load-more go through its refreshData and loadMoreData before asking the view model
 * for a page. The feedBackListLiveData observer clears the list on refresh, appends the new items
 * and switches between the list and the empty view. Deleting one row or clearing all reloads page
 * 1. A position returned under "redDotPosition" marks that row as read.
 */
package shop.memobird.printer.ui.mine.setting.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.arjinmc.recyclerviewdecoration.RecyclerViewLinearItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.FeedBackHistoryAdapter;
import shop.memobird.printer.bean.feedback.FeedBackListResponse;
import shop.memobird.printer.databinding.ActivityFeedbackHistoryBinding;
import shop.memobird.printer.ui.base.BaseLoadMoreActivity;
import shop.memobird.printer.utils.PixelUtil;
import shop.memobird.printer.widget.dialog.ClearFeedbackHistoryDialog;
import shop.memobird.printer.widget.view.SwipeItemLayout;

public class FeedBackHistoryActivity extends BaseLoadMoreActivity<ActivityFeedbackHistoryBinding, FeedBackHistoryViewModel> implements OnRefreshListener, OnLoadMoreListener {
    private List<FeedBackListResponse.Item> itemList = new ArrayList<>();
    private FeedBackHistoryAdapter feedBackHistoryAdapter;
    /**
     * Used both as the result code in setResult and as the requestCode checked in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 100;

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, FeedBackHistoryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Lets another screen hand back a row position under "redDotPosition", with REQUEST_CODE as
     * the result code.
     */
    public static void setResult(Activity activity, int position) {
        Intent intent = new Intent();
        intent.putExtra("redDotPosition", position);
        activity.setResult(REQUEST_CODE, intent);
    }

    @Override
    protected void initData() {
        // The first load passes true as the second argument, while refresh and load-more pass
        // false.
        viewModel.getFeedBackList(page, true);
    }

    @Override
    protected void initView() {
        initRecycleView();
        binding.smartRefreshLayout.setOnRefreshListener(this);
        binding.smartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initOnClick() {
        binding.titleBar.setRightTextClick(view -> {
            ClearFeedbackHistoryDialog.showDialog(activity, () -> {
                // The clear-all dialog calls deleteUserFeedback with 0; the deleteBackLiveData
                // observer then reloads.
                viewModel.deleteUserFeedback(0);

            });
        });
    }

    @Override
    protected void initViewModelObservable() {
        viewModel.feedBackListLiveData.observe(FeedBackHistoryActivity.this, item -> {
            // Called first so the refresh or load-more indicator stops even when the response is
            // null; a null response leaves the list and the views unchanged.
            refreshOrLoadMoreEnd();
            if (isRefresh) {
                itemList.clear();
            }
            if (item != null) {
                FeedBackListResponse.FeedBackInfo feedbackList = item.getFeedbackList();
                if (feedbackList != null) {
                    // Stored on each response for the base class's paging.
                    totalPage = feedbackList.getTotalPages();
                    List<FeedBackListResponse.Item> items = feedbackList.getItems();
                    if (items != null && items.size() > 0) {
                        itemList.addAll(items);
                    }
                }
                feedBackHistoryAdapter.notifyDataSetChanged();
                // For example, an empty result hides the list, shows the empty layout, and dims
                // the clear-all text to 50% and disables it.
                binding.smartRefreshLayout.setVisibility(itemList.size() == 0 ? View.GONE : View.VISIBLE);
                binding.emptyLayout.setVisibility(itemList.size() == 0 ? View.VISIBLE : View.GONE);
                binding.titleBar.getRightOptionTv().setAlpha(itemList.size() > 0 ? 1f : 0.5f);
                binding.titleBar.getRightOptionTv().setEnabled(itemList.size() > 0);
            }
        });
        viewModel.deleteBackLiveData.observe(FeedBackHistoryActivity.this, aBoolean -> {
            // After any delete, paging restarts in refresh mode so the observer clears the old
            // rows before adding page 1.
            page = 1;
            isRefresh = true;
            viewModel.getFeedBackList(page, true);
        });
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return binding.smartRefreshLayout;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void initRecycleView() {
        feedBackHistoryAdapter = new FeedBackHistoryAdapter(R.layout.item_feedback_history, itemList);
        feedBackHistoryAdapter.setActivity(activity);
        binding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewLinearItemDecoration item = new RecyclerViewLinearItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.app_bg))
                .thickness(PixelUtil.dp2px(1))
                .create();
        // Keeps the 1 dp divider from being added twice if this runs again.
        if (binding.recycleView.getItemDecorationCount() == 0) {
            binding.recycleView.addItemDecoration(item);
        }
        binding.recycleView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        binding.recycleView.setAdapter(feedBackHistoryAdapter);
        feedBackHistoryAdapter.addChildClickViewIds(R.id.delete_btn);
        feedBackHistoryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_btn) {
                // Deletes by the row's feedbackId; the list reloads when deleteBackLiveData fires.
                viewModel.deleteUserFeedback(feedBackHistoryAdapter.getItem(position).getFeedbackId());
            }
        });
        // The position indexes itemList, and the detail screen receives both that position and the
        // row as a JSON string.
        feedBackHistoryAdapter.setClickListener(position -> FeedBackHistoryDetailActivity.startAction(activity, position, JSON.toJSONString(itemList.get(position))));

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMoreData(() -> {
            viewModel.getFeedBackList(page, false);
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData(() -> {
            viewModel.getFeedBackList(page, false);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {
            int redDotPosition = data.getIntExtra("redDotPosition", -1);
            // -1 is the default when the extra is absent. A valid position sets that row's read
            // state to 2 and redraws only that row.
            if (redDotPosition > -1) {
                feedBackHistoryAdapter.getItem(redDotPosition).setReadState(2);
                feedBackHistoryAdapter.notifyItemChanged(redDotPosition);
            }
        }
    }

}
