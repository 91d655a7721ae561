/*
 * Shows the current user's own materials as a paged, pull-to-refresh list that supports printing,
 * liking and bulk deletion. Refresh and load-more both call the view model's getUserMaterialList
 * with the inherited page counter, and the listMutableLiveData observer rebuilds itemList, which
 * the adapter uses as its data. The title bar toggles a delete mode in the adapter: the first tap
 * enters it, and later taps collect the selected records and images and pass them to
 * deleteMaterial. That call's outcome arrives through deleteLiveData, which leaves the mode and,
 * on success, refreshes the list. A sticky event-bus subscription also refreshes the list on one
 * event code.
 */
package shop.memobird.printer.ui.material;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.arjinmc.recyclerviewdecoration.RecyclerViewLinearItemDecoration;
import com.arjinmc.recyclerviewdecoration.RecyclerViewLinearSpaceItemDecoration;
import com.blankj.utilcode.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.UserMaterialListAdapter;
import shop.memobird.printer.bean.matrerial.MaterialListBean;
import shop.memobird.printer.databinding.ActivityUserMaterialListBinding;
import shop.memobird.printer.ui.base.BaseLoadMoreActivity;
import shop.memobird.printer.utils.PixelUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.ViewUtil;
import shop.memobird.printer.utils.eventbus.BaseEvent;
import shop.memobird.printer.utils.glide.GlideUtil;
import shop.memobird.printer.widget.dialog.DeleteMaterialDialog;
import shop.memobird.printer.widget.dialog.MaterialImagePreviewDialog;

public class MyMaterialListActivity extends BaseLoadMoreActivity<ActivityUserMaterialListBinding, MyMaterialListViewModel> implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Set by the select-all title button and reset whenever delete mode ends, it decides whether
     * the next tap selects or clears.
     */
    private UserMaterialListAdapter userMaterialListAdapter;
    private boolean isSelectAll;
    /**
     * This backing list is handed to the adapter, so it is changed in place and followed by notify
     * calls rather than replaced.
     */
    private List<MaterialListBean.Item> itemList = new ArrayList<>();

    public static void startAction(Context context) {
        Intent intent = new Intent(context, MyMaterialListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate, and because addPrintCount is sticky, a pending
        // event is delivered during registration and can trigger a refresh at once.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return binding.smartRefreshLayout;
    }

    @Override
    protected void initView() {
        binding.userInfoLayout.setVisibility(View.GONE);
        binding.titleBar.setTitle(StringUtils.getString(R.string.my_material));
        binding.titleBar.setRightOptionTv(StringUtils.getString(R.string.manager));
        binding.titleBar.setRightOption2Tv(StringUtils.getString(R.string.select_all));
        // The select-all option stays hidden until delete mode is entered.
        binding.titleBar.setRightOption2TvVisibility(false);
        initRecycleView();
        binding.smartRefreshLayout.setOnRefreshListener(this);
        binding.smartRefreshLayout.setOnLoadMoreListener(this);
    }

    private void initRecycleView() {
        userMaterialListAdapter = new UserMaterialListAdapter(R.layout.item_user_material_list, itemList);
        binding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewLinearItemDecoration linearItemDecoration = new RecyclerViewLinearSpaceItemDecoration.Builder(this).margin(PixelUtil.dp2px(10)).create();
        binding.recycleView.addItemDecoration(linearItemDecoration);
        binding.recycleView.setAdapter(userMaterialListAdapter);
        //item子视图点击事件
        userMaterialListAdapter.addChildClickViewIds(R.id.printCountIv, R.id.printValueTv, R.id.likeIv, R.id.likeValueTv, R.id.selectMaterialIv);
        userMaterialListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The item is looked up in itemList at the clicked position, which relies on itemList
            // being the list the adapter displays.
            MaterialListBean.Item item = itemList.get(position);
            switch (view.getId()) {
                case R.id.printCountIv:
                case R.id.printValueTv: {
                    //打印
                    PrintMaterialActivity.startAction(activity, item.getMaterialRecordId()
                            , (ArrayList<MaterialListBean.ImgItem>) userMaterialListAdapter.getItem(position).getImgItem());
                }
                break;
                case R.id.likeIv:
                case R.id.likeValueTv: {
                    //点赞
                    ((MyMaterialListViewModel) viewModel).likeMaterial(item.getMaterialRecordId(), item.getLikeId(), likeId -> {
                        int likeCount;
                        item.setLikeId(likeId);
                        // The like ID from the server decides the direction. A value of 0 means
                        // the like was removed and the count drops by one, and any other value
                        // means a like was added and the count rises by one, so a count of 5
                        // becomes 4 or 6.
                        if (likeId == 0) {
                            likeCount = item.getLikeCount();
                            likeCount--;
                            item.setLikeCount(likeCount);
                        } else {
                            likeCount = item.getLikeCount();
                            likeCount++;
                            item.setLikeCount(likeCount);
                            ToastUtils.showCenter(activity, StringUtils.getString(R.string.liked_sucess));
                        }
                        // Only the tapped row is redrawn, using the position captured when it was
                        // tapped.
                        userMaterialListAdapter.notifyItemChanged(position);
                    });
                }
                break;
                // Selection state lives in the adapter, and the delete flow later reads it back as
                // record IDs and per-record image lists.
                case R.id.selectMaterialIv: {
                    //选择
                    userMaterialListAdapter.recordOnItemClick(position, userMaterialListAdapter.getItem(position));
                }
                break;
                default:
                    break;
            }
        });

        userMaterialListAdapter.setOnImgItemClickListener((position, subPosition, datas) -> new MaterialImagePreviewDialog(this, position, subPosition, false, datas).showDialog());
    }

    @Override
    protected void initOnClick() {
        binding.titleBar.setOnBackListener(() -> back());
        binding.titleBar.setRightTextClick(view -> {
            // The tap is ignored on an empty list. Outside delete mode it enters the mode and
            // relabels the button as delete, and inside the mode the same tap starts deletion.
            if (userMaterialListAdapter.getData().size() > 0) {
                if (!userMaterialListAdapter.isDeleteMode()) {
                    binding.titleBar.setRightOption2TvVisibility(true);
                    binding.titleBar.setRightOptionTv(StringUtils.getString(R.string.del));
                    userMaterialListAdapter.setDeleteMode(true);
                } else {
                    deleteMaterial();
                }
            }
        });
        binding.titleBar.setRightText2Click(view -> {
            if (!isSelectAll) {
                // The flag flips after every tap, so taps alternate between selecting all of
                // itemList and clearing the selection.
                userMaterialListAdapter.selectAll(itemList);
            } else {
                userMaterialListAdapter.clearAll();
            }
            isSelectAll = !isSelectAll;
        });
        //提交材料
        binding.emptyContentLayout.submitTv.setOnClickListener(v -> AddMaterialActivity.startAction(activity));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back(), so it leaves delete mode before it closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    /**
     * Leaving delete mode restores the title bar, clears selections and redraws all rows, and only
     * outside delete mode does this finish the activity.
     */
    private void back() {
        if (userMaterialListAdapter.isDeleteMode()) {
            userMaterialListAdapter.setDeleteMode(false);
            userMaterialListAdapter.notifyDataSetChanged();
            binding.titleBar.setRightOption2TvVisibility(false);
            binding.titleBar.setRightOptionTv(StringUtils.getString(R.string.manager));
            userMaterialListAdapter.clearAll();
            isSelectAll = false;
        } else {
            finish();
        }
    }

    @Override
    protected void initData() {
        // The first page is loaded by triggering the refresh layout, which calls onRefresh.
        binding.smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void initViewModelObservable() {
        // 材料列表监听
        viewModel.listMutableLiveData.observe(this, materialListBean -> {
            // This runs first, so the refresh or load-more state ends even when the response bean
            // is null.
            refreshOrLoadMoreEnd();
            if (isRefresh) {
                itemList.clear();
                // A refresh removes the old rows, so any selection made in delete mode is cleared
                // as well.
                if (userMaterialListAdapter.isDeleteMode()) {
                    userMaterialListAdapter.clearAll();
                }
            }
            if (materialListBean != null) {
                // The total page count is taken from every response, including load-more pages.
                totalPage = materialListBean.getTotalPages();
                List<MaterialListBean.Item> items = materialListBean.getItems();
                // Only a non-empty page is appended. The header is then set from that page's first
                // item, so each load-more page rewrites the header with its own first item.
                if (items != null && items.size() > 0) {
                    //设置用户信息
                    setUserInfo(items.get(0));
                    itemList.addAll(items);
                    if (isRefresh) {
                        binding.smartRefreshLayout.setVisibility(View.VISIBLE);
                        binding.emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    // An empty page shows the empty view only on refresh, while an empty load-more
                    // page leaves the current rows in place.
                    if (isRefresh) {
                        setEmptyView();
                    }
                }
            }
            // This runs for every emission, including a null bean, so a refresh that returned
            // nothing still clears the displayed rows.
            userMaterialListAdapter.notifyDataSetChanged();
        });
        //删除材料监听
        viewModel.deleteLiveData.observe(this, aBoolean -> {
            // Delete mode is left whatever the outcome. Only on success is the title bar reset and
            // the list refreshed from the first page.
            userMaterialListAdapter.setDeleteMode(false);
            isSelectAll = false;
            if (aBoolean) {
                binding.titleBar.setRightOptionTv(StringUtils.getString(R.string.manager));
                binding.titleBar.setRightOption2TvVisibility(false);
                binding.smartRefreshLayout.autoRefresh();
                ToastUtils.showCenter(activity, R.string.delete_success);
            }
        });
    }

    //emptyView
    private void setEmptyView() {
        // The refresh layout is hidden and the empty layout is shown, with a submit button that
        // opens AddMaterialActivity.
        binding.smartRefreshLayout.setVisibility(View.GONE);
        binding.emptyContentLayout.emptyTv.setText(R.string.my_material_empty_hint);
        binding.emptyContentLayout.submitTv.setText(R.string.post_material);
        binding.emptyContentLayout.submitTv.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.VISIBLE);
    }

    private void setUserInfo(MaterialListBean.Item item) {
        //用户信息
        GlideUtil.loadImage(activity, item.getUserPhoto(), binding.avatarIv);
        ViewUtil.setText(binding.nameTv, item.getUserName());
        // Each label is prefixed with a localized string, for example the remark text followed by
        // the label name.
        ViewUtil.setText(binding.nickNnameTv, getResources().getString(R.string.remark) + item.getLableName());
        ViewUtil.setText(binding.guguIdTv, getResources().getString(R.string.gugu_num) + item.getGgNumber());
    }

    @Override
    protected int initContentView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user_material_list;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMoreData(() -> {
            // Both paging paths pass false, so paging never shows the loading dialog, and page is
            // the inherited field, read when the lambda runs.
            viewModel.getUserMaterialList(page,false);
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData(() -> {
            viewModel.getUserMaterialList(page,false);
        });
    }

    private void deleteMaterial() {
        List<String> materialRecordList = userMaterialListAdapter.getMaterialRecordIdList();
        Map<String, List<MaterialListBean.ImgItem>> recordImgIdMap = userMaterialListAdapter.getRecordImgIdMap();
        // With nothing selected, no dialog opens and no request is sent.
        if (recordImgIdMap.size() == 0 && materialRecordList.size() == 0) return;
        DeleteMaterialDialog.showDialog(activity, result -> {
            // Only a dialog result of 0 goes on to delete.
            if (result == 0) {
                //确定删除
                StringBuilder recordIdBuilder = new StringBuilder();
                if (materialRecordList.size() > 0) {
                    for (int i = 0; i < materialRecordList.size(); i++) {
                        String materialRecord = materialRecordList.get(i);
                        // Record IDs are joined with commas and no trailing separator, so records
                        // 5 and 7 give "5,7".
                        if (i == materialRecordList.size() - 1) {
                            recordIdBuilder.append(materialRecord);
                        } else {
                            recordIdBuilder.append(materialRecord).append(",");
                        }
                        // Images of a record deleted as a whole are dropped from the map, so they
                        // are not sent again as single images.
                        if (recordImgIdMap.size() > 0 && recordImgIdMap.containsKey(materialRecord)) {
                            recordImgIdMap.remove(materialRecord);
                        }
                    }
                }
                StringBuilder imgIdStr = new StringBuilder();
                if (recordImgIdMap.size() > 0) {
                    for (Map.Entry<String, List<MaterialListBean.ImgItem>> entry : recordImgIdMap.entrySet()) {
                        List<MaterialListBean.ImgItem> value = entry.getValue();
                        for (MaterialListBean.ImgItem imgItem : value) {
                            // Each image ID gets a trailing comma, which is removed below. A map
                            // left with record 9 holding images 12 and 13 yields "12,13", and an
                            // empty map yields an empty string.
                            imgIdStr.append(imgItem.getMaterialImgId()).append(",");
                        }
                    }
                }
                String substring = imgIdStr.toString();
                if (substring.contains(",")) {
                    substring = substring.substring(0, substring.length() - 1);
                }
                // The logged strings are exactly what deleteMaterial receives: comma-separated
                // record IDs and image IDs, each empty when nothing of that kind remains.
                Log.e("deleteMaterial： ", "recordIdBuilder: "
                        + recordIdBuilder.toString() + "imgIdStr: " + substring);
                //删除的入参:  要删除的材料的recordId, 要删除的图片的imgId
                viewModel.deleteMaterial(recordIdBuilder.toString(), substring);
            }
        });
    }

    //监听粘性事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void addPrintCount(BaseEvent baseEvent) {
        // Only code 2 triggers a refresh, and every other code is ignored.
        switch (baseEvent.getCode()) {
            case 2://预览添加打印次数成功
                binding.smartRefreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }
}
