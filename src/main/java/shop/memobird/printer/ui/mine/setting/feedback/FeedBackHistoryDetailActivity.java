/*
 * Shows one past feedback entry, passed in as a JSON string, with its text, creation time, type
 * label, image grid and list of replies. startAction packs the list position and the JSON into the
 * intent, and initData reads them back, parses the item and binds it. When the item's read state
 * is 1, initData asks FeedBackViewDetailModel to mark it read. Once that model confirms, the
 * observer hands readPosition, with this activity, to FeedBackHistoryActivity.setResult.
 */
package shop.memobird.printer.ui.mine.setting.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.arjinmc.recyclerviewdecoration.RecyclerViewLinearItemDecoration;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.FeedBackReplyAdapter;
import shop.memobird.printer.bean.feedback.FeedBackListResponse;
import shop.memobird.printer.databinding.ActivityFeedbackHistoryDetailBinding;
import shop.memobird.printer.ui.base.BaseMvvmActivity;
import shop.memobird.printer.utils.DateUtil;
import shop.memobird.printer.utils.FastJsonUtils;
import shop.memobird.printer.utils.PixelUtil;
import shop.memobird.printer.utils.ViewUtil;
import shop.memobird.printer.widget.dialog.FeedBackImagePreviewDialog;

public class FeedBackHistoryDetailActivity extends BaseMvvmActivity<ActivityFeedbackHistoryDetailBinding, FeedBackViewDetailModel> {

    /**
     * Intent extra keys that startAction writes and initData reads; both sides must use the same
     * constants.
     */
    private static final String KEY_POSITION = "position";
    private static final String KEY_ITEM = "keyItem";
    /**
     * List position of the shown item, read from the intent in initData; it is -1 when the extra
     * is absent and is used only after the read state is confirmed.
     */
    private int readPosition;
    public static void startAction(Activity activity, int position, String item) {
        Intent intent = new Intent(activity, FeedBackHistoryDetailActivity.class);
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_ITEM, item);
        // Launched for a result with request code 100, so the opening activity receives it in
        // onActivityResult under that code.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void initView() {
        binding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewLinearItemDecoration decoration = new RecyclerViewLinearItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.app_bg))
                .thickness(PixelUtil.dp2px(1))
                .create();
        // Each call builds a new divider, so this check keeps a repeated initView from stacking a
        // second 1dp line on the same list.
        if (binding.recycleView.getItemDecorationCount() == 0) {
            binding.recycleView.addItemDecoration(decoration);
        }
    }

    @Override
    protected void initOnClick() {

        // Tapping a grid image opens a preview dialog that starts at the tapped index and can page
        // through the whole image list.
        binding.nineGridLayout.setListener((index, url, imagesList) -> new FeedBackImagePreviewDialog(this, index, imagesList).showDialog());
    }

    @Override
    protected void initData() {
        String requestJson = getIntent().getStringExtra(KEY_ITEM);
        readPosition = getIntent().getIntExtra(KEY_POSITION, -1);
        // The item may be null; bindData and the read-state check below then do nothing.
        FeedBackListResponse.Item item = FastJsonUtils.getBean(requestJson, FeedBackListResponse.Item.class);
        bindData(item);
        // Only items in read state 1 trigger the network call; any other item is shown without
        // changing its state.
        if (item != null && item.getReadState() == 1) {
            viewModel.setFeedbackRead(item.getFeedbackId());
        }

    }

    @Override
    protected void initViewModelObservable() {
        // This fires only when the server confirms the read with a false badge (see
        // FeedBackViewDetailModel); the Boolean itself is ignored.
        viewModel.isReadLiveData.observe(this, isRed -> FeedBackHistoryActivity.setResult(activity, readPosition));
    }

    private void bindData(FeedBackListResponse.Item item) {
        if (item != null) {
            List<FeedBackListResponse.ReplyiObj> replyiObjs = item.getReplyiObj();
            // An adapter is attached only when there is at least one reply; with none, the list
            // keeps its previous adapter.
            if (replyiObjs != null && replyiObjs.size() > 0) {
                FeedBackReplyAdapter feedBackReplyAdapter = new FeedBackReplyAdapter(R.layout.item_feedback_detail, replyiObjs);
                binding.recycleView.setAdapter(feedBackReplyAdapter);
            }
                ViewUtil.setText(binding.contentTv, item.getFeedbackContent());
                ViewUtil.setText(binding.createTimeTv, DateUtil.getFeedBackTime(item.getCreateTime()));
                // The type line is the localized prefix string followed directly by the type name.
                ViewUtil.setText(binding.typeTv, StringUtils.getString(R.string.feedback_type) + item.getFeedbackTypeName());
                ViewUtil.setNineGridTestLayout(binding.nineGridLayout, item.getFeedbackImg());

        }
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback_history_detail;
    }
}
