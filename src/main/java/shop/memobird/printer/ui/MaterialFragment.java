/*
 * Shows a material feed in a fragment with two switchable lists: a linear list of material posts
 * filtered by a tag tab bar, and a two-column staggered grid of collected images. For visitors a
 * login prompt replaces the content, and no refresh listeners or requests are set up. For other
 * users, initData asks the view model for tags, and the tag observer builds one tab per tag,
 * selects the first and triggers an auto refresh. Selecting a tab stores currentLabelId and
 * currentLableName and requests page 1 with the current type. LiveData observers then replace or
 * append to the backing lists, depending on the inherited isRefresh flag, and notify the adapters.
 */
package shop.memobird.printer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidkun.xtablayout.XTabLayout;
import com.arjinmc.recyclerviewdecoration.RecyclerViewGridSpaceItemDecoration;
import com.arjinmc.recyclerviewdecoration.RecyclerViewLinearItemDecoration;
import com.blankj.utilcode.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.CollectionMaterialAdapter;
import shop.memobird.printer.adpter.MaterialListAdapter;
import shop.memobird.printer.bean.MaterialListTagBean;
import shop.memobird.printer.bean.matrerial.MaterialListBean;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.databinding.ActivityMaterialListBinding;
import shop.memobird.printer.ui.base.BaseMvvmFragment;
import shop.memobird.printer.ui.material.AddMaterialActivity;
import shop.memobird.printer.ui.material.MaterialListViewModel;
import shop.memobird.printer.ui.material.PrintMaterialActivity;
import shop.memobird.printer.ui.material.UserMaterialListActivity;
import shop.memobird.printer.utils.AntiShakeUtils;
import shop.memobird.printer.utils.PixelUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.utils.eventbus.BaseEvent;
import shop.memobird.printer.widget.dialog.MaterialImagePreviewDialog;

public class MaterialFragment extends BaseMvvmFragment<ActivityMaterialListBinding, MaterialListViewModel>
        implements XTabLayout.OnTabSelectedListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Tags from the view model, in tab order: setTabLayout adds exactly one tab per entry, so a
     * tab position doubles as an index here for onTabSelected and getLablePosition.
     */
    private List<MaterialListTagBean> tagBeanList;
    //素材
    private final List<MaterialListBean.Item> materialItemList = new ArrayList<>();
    private MaterialListAdapter materialListAdapter;

    //我的收藏
    private final List<MaterialListBean.ImgItem> collectionItemList = new ArrayList<>();
    private CollectionMaterialAdapter collectionMaterialAdapter;

    /**
     * Passed to getMaterialList as the list type. It is set to 1 in initData and on the material
     * tab, and to 4 on the collection tab, so it must be updated before switchTopTab triggers a
     * reload.
     */
    private int type; //1:主列表 4：收藏列表
    private String currentLableName; //当前标签
    /**
     * -1 means no removal is pending; the collection click sets it for a deleted item, and the
     * collectionLiveData observer consumes it and resets it.
     */
    private int deletedPosition = -1;//取消收藏的位置

    /**
     * Stays 0 until a tab is selected; the material observer skips its stale-label check while
     * this is 0.
     */
    private int currentLabelId = 0; //当前标签

    public static MaterialFragment getInstance() {
        return new MaterialFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy rather than the view's lifetime, so
        // addPrintCount can run while binding is not set.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public int initContentView() {
        return R.layout.activity_material_list;
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        // Visitors get no refresh or load-more listeners, so pull gestures trigger no requests;
        // initData also skips the tag request for them.
        if (GlobalInfo.getInstance(getActivity()).getCurrentUser().isVisitor()) {
            binding.materialInfoLayout.setVisibility(View.GONE);
            binding.notLoginLayout.setVisibility(View.VISIBLE);
            binding.loginEempty.emptyTv.setText(StringUtils.getString(R.string.login_look_material));
        } else {
            binding.materialInfoLayout.setVisibility(View.VISIBLE);
            binding.notLoginLayout.setVisibility(View.GONE);
            binding.smartRefreshLayout.setOnRefreshListener(this);
            binding.smartRefreshLayout.setOnLoadMoreListener(this);
        }
        // Blocks touches on the list content while a refresh or load-more is running.
        binding.smartRefreshLayout.setDisableContentWhenRefresh(true);
        binding.smartRefreshLayout.setDisableContentWhenLoading(true);

        // Both recycler views are built for visitors too, so the adapters exist in every state.
        initMaterialRecycleView();
        initcollectionRecycleView();
        //设置空页面
        binding.emptyContentLayout.emptyTv.setText(R.string.null_common);
    }

    @Override
    protected void initData() {

        // Visitors never request tags, so for them the tab bar stays empty and the observers
        // receive nothing.
        if (!GlobalInfo.getInstance(getActivity()).getCurrentUser().isVisitor()) {
            viewModel.setActivity(getActivity());
            viewModel.getMaterialTagList();
            //默认是材料
            type = 1;
        }
    }


    /**
     * 初始化所有的点击事件
     */
    @Override
    protected void initOnClick() {

        //添加材料
        binding.addMaterialIv.setOnClickListener(view -> {
            //防止重复点击
            if (AntiShakeUtils.isInvalidClick(view))
                return;
            UmengUtil.statisticalEventCount(activity, UmengUtil.MATERIA_TOPADD);//友盟
            // The result comes back through onActivityResult, which refreshes only for one request
            // code.
            startActivityForResult(new Intent(activity, AddMaterialActivity.class), AddMaterialActivity.ADD_MATERIAL_REQUEST_CODE);
        });
        binding.loginTv.setOnClickListener(v -> CommonAPI.logout(getActivity()));
        //材料
        binding.materialLayout.setOnClickListener(v -> {
            //防止重复点击
            if (AntiShakeUtils.isInvalidClick(v))
                return;
            // type is set before switchTopTab, because that call reloads data using the current
            // type.
            type = 1;

            binding.collectionRecycleView.setVisibility(View.GONE);
            binding.materialRecycleView.setVisibility(View.VISIBLE);
            switchTopTab(binding.materialTv, binding.materialIv, binding.collectTv, binding.collctIv);
            UmengUtil.statisticalEventCount(activity, UmengUtil.MATERIA_TAB1);//友盟
        });
        //我的收藏
        binding.collectLayout.setOnClickListener(v -> {
            //防止重复点击
            if (AntiShakeUtils.isInvalidClick(v))
                return;

            // Switching to 4 before switchTopTab makes the reload it triggers fetch the collection
            // list instead of materials.
            type = 4;
            binding.collectionRecycleView.setVisibility(View.VISIBLE);
            binding.materialRecycleView.setVisibility(View.GONE);


            switchTopTab(binding.collectTv, binding.collctIv, binding.materialTv, binding.materialIv);
            UmengUtil.statisticalEventCount(activity, UmengUtil.MATERIA_TAB2);//友盟
        });
    }

    /**
     * 一级切换
     */
    private void switchTopTab(TextView selectTextVIew, ImageView selectiImageView, TextView unSelectTextView, ImageView unSelectImageView) {
        selectiImageView.setVisibility(View.VISIBLE);
        selectTextVIew.setTextSize(16);
        selectTextVIew.setTextColor(getResources().getColor(R.color.black_333333));
        selectTextVIew.setSelected(true);

        unSelectImageView.setVisibility(View.INVISIBLE);
        unSelectTextView.setTextSize(12);
        unSelectTextView.setTextColor(getResources().getColor(R.color.gray_999999));
        unSelectTextView.setSelected(false);

        // Selecting tab 0 when it is already selected fires only the empty onTabReselected, so
        // refreshData is called directly; otherwise selecting tab 0 fires onTabSelected, which
        // clears the list and reloads.
        if (binding.typeTabLayout.getSelectedTabPosition() == 0)
            refreshData();
        else
            binding.typeTabLayout.getTabAt(0).select();
    }

    /**
     * 初始化材料列表
     */
    private void initMaterialRecycleView() {
        materialListAdapter = new MaterialListAdapter(R.layout.item_material, materialItemList);
        binding.materialRecycleView.setLayoutManager(new LinearLayoutManager(activity));
        binding.materialRecycleView.setAdapter(materialListAdapter);
        // Draws a 10dp divider in the app background colour between material rows.
        RecyclerViewLinearItemDecoration itemDecoration = new RecyclerViewLinearItemDecoration.Builder(activity)
                .color(getResources().getColor(R.color.app_bg))
                .thickness(PixelUtil.dp2px(10))
                .create();
        binding.materialRecycleView.addItemDecoration(itemDecoration);

        //图片点击
        materialListAdapter.setOnImageItemClickListener((userId, materialRecordId, position, itemImgUrlList) -> {
            UmengUtil.statisticalEventCount(activity, UmengUtil.MATERIA_IMG_CLICK);//友盟
            //是否是他人的素材
            boolean isCanDel = userId != GlobalInfo.getInstance().getCurrentUser().getUserId();
            new MaterialImagePreviewDialog(activity, materialRecordId, position, isCanDel, itemImgUrlList)
                    .showDialog();
        });

        //子控件点击
        materialListAdapter.addChildClickViewIds(R.id.collectTv, R.id.avatarIv, R.id.nameTv, R.id.likeIv, R.id.likeValueTv, R.id.printCountIv, R.id.printValueTv, R.id.tagAndContentTv);
        materialListAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            // The item is read before the anti-shake check, so it reflects row i at click time.
            MaterialListBean.Item item = materialItemList.get(i);
            //防止多点导致重复检测
            if (AntiShakeUtils.isInvalidClick(view))
                return;
            switch (view.getId()) {
                //头像 名称 点击
                case R.id.avatarIv:
                case R.id.nameTv:
                    UmengUtil.statisticalEventCount(activity, UmengUtil.MATERIA_USERHEAD);//友盟
                    UserMaterialListActivity.startAction(activity, materialListAdapter.getItem(i).getUserId());
                    break;
                //喜欢 喜欢的数量
                case R.id.likeIv:
                case R.id.likeValueTv:
                    UmengUtil.statisticalEventCount(activity, UmengUtil.MATERIA_LISTLIKE);//友盟
                    // The callback gets the new likeId: 0 removes the like and lowers the count,
                    // never below 0 (3 becomes 2; 0 stays 0); any other value raises the count and
                    // shows a toast.
                    viewModel.likeMaterial(item.getMaterialRecordId(), item.getLikeId(), likeId -> {
                        item.setLikeId(likeId);
                        if (likeId == 0) {
                            //取消喜欢
                            if (item.getLikeCount() > 0)
                                item.setLikeCount(item.getLikeCount() - 1);
                        } else {
                            //喜欢
                            item.setLikeCount(item.getLikeCount() + 1);
                            ToastUtils.showCenter(activity, StringUtils.getString(R.string.liked_sucess));
                        }
                        // Only row i is redrawn, since just that item's like fields changed.
                        materialListAdapter.notifyItemChanged(i);
                    });
                    break;
                //打印片数
                case R.id.printCountIv:
                case R.id.printValueTv:
                    UmengUtil.statisticalEventCount(activity, UmengUtil.MATERIA_LISTPRINT);//友盟
                    PrintMaterialActivity.startAction(activity, item.getMaterialRecordId(), (ArrayList<MaterialListBean.ImgItem>) materialListAdapter.getItem(i).getImgItem());
                    break;
                case R.id.tagAndContentTv:
                    // Tapping the tag text selects that label's tab; getLablePosition returns 0
                    // for an unknown name, so an unmatched label selects the first tab.
                    binding.typeTabLayout.getTabAt(getLablePosition(item.getLableName())).select();
                    break;
            }
        });
    }

    //初始化收藏列表
    private void initcollectionRecycleView() {
        collectionMaterialAdapter = new CollectionMaterialAdapter(R.layout.item_material_image, collectionItemList);
        // Two vertical columns with staggered item heights for the collected images.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.collectionRecycleView.setLayoutManager(staggeredGridLayoutManager);
        // The spacing decoration is added only when none exists, so running this again on the same
        // view does not stack margins.
        if (binding.collectionRecycleView.getItemDecorationCount() == 0) {
            RecyclerViewGridSpaceItemDecoration itemDecoration = new RecyclerViewGridSpaceItemDecoration.Builder(getContext())
                    .margin(PixelUtil.dp2px(4))
                    .create();
            binding.collectionRecycleView.addItemDecoration(itemDecoration);
        }
        binding.collectionRecycleView.setAdapter(collectionMaterialAdapter);

        collectionMaterialAdapter.setOnItemClickListener((adapter, view, position) -> {
            MaterialListBean.ImgItem item = collectionMaterialAdapter.getItem(position);
            //表示在已删除
            if (!item.isFlag()) {
                ToastUtils.showCenter(activity, StringUtils.getString(R.string.material_has_been_delete));
                //表示已删除
                deletedPosition = position;
                viewModel.collectionMaterial(item.getMaterialRecordId(), item.getCollectId(), item.getMaterialImgId());
            } else {
                //弹窗预览图片
                MaterialImagePreviewDialog imagePreviewDialog = new MaterialImagePreviewDialog(activity, item.getMaterialRecordId(), position, true, collectionMaterialAdapter.getData());
                imagePreviewDialog.showDialog();
                imagePreviewDialog.setOnRequestCallBack(collectId -> {
                    // When the dialog reports collectId 0 while the collection tab is active, the
                    // item's collect id is cleared and page 1 is reloaded, repeating refreshData
                    // inline.
                    if (type == 4 && collectId == 0) {
                        item.setCollectId(collectId);
                        page = 1;
                        isRefresh = true;
                        viewModel.getMaterialList(page, type, currentLabelId, true);
                    }
                });
            }
        });

    }

    /**
     * 初始化viewModel观察者
     */
    @Override
    protected void initViewModelObservable() {

        // Each tag emission replaces the stored list and rebuilds all tabs.
        viewModel.tagMutableLiveData.observe(this, tagBeanList -> {
            this.tagBeanList = tagBeanList;
            setTabLayout();
        });
//作品分类列表
        viewModel.materialListMutableLiveData.observe(this, material -> {
            // The refresh or load-more indicator is ended first, so a response later discarded by
            // the early return still stops it.
            refreshOrLoadMoreEnd();
            if (material != null) {
                // Kept in the inherited totalPage field for paging.
                totalPage = material.getTotalPages();
                List<MaterialListBean.Item> items = material.getItems();
                if (items != null && items.size() > 0) {
                    //如果之前获取的标签跟当前的标签不相同则不显示列表
                    if (!items.get(0).getLableName().equals(currentLableName) && currentLabelId != 0) {
                        return;
                    }
                    // A refresh replaces the list and shows the data layout; a load-more appends.
                    if (isRefresh) {
                        materialItemList.clear();
                        binding.loadDataLayout.setVisibility(View.VISIBLE);
                        binding.emptyLayout.setVisibility(View.GONE);
                    }
                    materialItemList.addAll(items);
                } else {
                    // An empty page changes the UI only on refresh; an empty load-more page leaves
                    // the current list shown.
                    if (isRefresh) {
                        materialItemList.clear();
                        binding.loadDataLayout.setVisibility(View.GONE);
                        binding.emptyLayout.setVisibility(View.VISIBLE);
                        binding.smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            } else {
                if (isRefresh) {
                    materialItemList.clear();
                    binding.loadDataLayout.setVisibility(View.GONE);
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    binding.smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            // Reached in every branch except the stale-label return.
            materialListAdapter.notifyDataSetChanged();
        });

        //我的收藏
        viewModel.collectionMaterialMutableLiveData.observe(this, material -> {
            refreshOrLoadMoreEnd();
            // Unlike the material observer, this clears on refresh before the null check, so a
            // null refresh result empties the grid without switching to the empty layout.
            if (isRefresh) collectionItemList.clear();
            if (material != null) {
                totalPage = material.getTotalPages();
                List<MaterialListBean.ImgItem> items = material.getItems();
                if (items != null && items.size() > 0) {
                    collectionItemList.addAll(items);
                    if (isRefresh) {
                        binding.loadDataLayout.setVisibility(View.VISIBLE);
                        binding.emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (isRefresh) {
                        binding.loadDataLayout.setVisibility(View.GONE);
                        binding.emptyLayout.setVisibility(View.VISIBLE);
                        binding.smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
            collectionMaterialAdapter.notifyDataSetChanged();
        });

        //图片收藏
        viewModel.collectionLiveData.observe(this, integer -> {
            if (deletedPosition != -1) {
                // Resetting to -1 after removal keeps a later emission from removing another row.
                collectionItemList.remove(collectionItemList.get(deletedPosition));
                deletedPosition = -1;
                collectionMaterialAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置tabLayout
     */
    private void setTabLayout() {

        // Old tabs are cleared first, so repeated tag emissions do not append duplicate tabs.
        binding.typeTabLayout.removeAllTabs();
        //设置布局
        if (tagBeanList != null && tagBeanList.size() > 0) {
            for (int i = 0; i < tagBeanList.size(); i++) {
                MaterialListTagBean tagBean = tagBeanList.get(i);
                View view = View.inflate(activity, R.layout.custom_material_tablayout, null);
                TextView titleTv = view.findViewById(R.id.titleTxt);
                titleTv.setText(tagBean.getLableName());

                View fireIv = view.findViewById(R.id.fireIv);
                // The fire icon is shown only on the first tab.
                fireIv.setVisibility(i == 0 ? View.VISIBLE : View.GONE);

                XTabLayout.Tab tab = binding.typeTabLayout.newTab();
                tab.setCustomView(view);
                binding.typeTabLayout.addTab(tab);
            }
            //设置点击事件
            binding.typeTabLayout.addOnTabSelectedListener(this);
            // Posted so tab 0 is selected after the new tabs are added. That selection fires
            // onTabSelected and loads page 1, and autoRefresh also runs onRefresh.
            binding.typeTabLayout.post(() -> {
                binding.typeTabLayout.getTabAt(0).select();
                binding.smartRefreshLayout.autoRefresh();
            });
        }
    }

    /***
     * 根据当前的材料标签查询当前是数组里面的那个位置
     * @return position 当前标签位置
     */
    private int getLablePosition(String lableName) {
        // A linear search that returns the first tag whose name equals lableName, or 0 when the
        // list is null, empty or has no match.
        if (tagBeanList != null && tagBeanList.size() > 0) {
            for (int i = 0; i < tagBeanList.size(); i++) {
                if (tagBeanList.get(i).getLableName().equals(lableName)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        // The tab position indexes tagBeanList directly, relying on setTabLayout's one-tab-per-tag
        // order.
        if (tagBeanList != null && tagBeanList.size() > 0 && tagBeanList.get(tab.getPosition()) != null) {
            currentLabelId = tagBeanList.get(tab.getPosition()).getLableId();
            currentLableName = tagBeanList.get(tab.getPosition()).getLableName();//标签类型

            // Sends the selected tag name to the analytics event under the key material_tags.
            Map<String, String> map = new HashMap<>();
            map.put("material_tags", currentLableName);
            UmengUtil.statisticalEventWithMap(activity, UmengUtil.MATERIA_TAGS, map);
            binding.smartRefreshLayout.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
            // The previous tag's posts are cleared and redrawn at once, so they are not shown
            // while the new page loads.
            materialItemList.clear();
            materialListAdapter.notifyDataSetChanged();
            refreshData();
        }
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return binding.smartRefreshLayout;
    }

    private void refreshData() {
        // Page 1 with isRefresh set makes the observers replace the list rather than append to it;
        // this path passes true to getMaterialList.
        page = 1;
        isRefresh = true;
        viewModel.getMaterialList(page, type, currentLabelId, true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Delegates to the inherited loadMoreData, which receives the request to run with the
        // current page, type and label.
        loadMoreData(() -> viewModel.getMaterialList(page, type, currentLabelId, false));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Uses the inherited refreshData overload with a callback; this path passes false to
        // getMaterialList, unlike the no-argument refreshData.
        refreshData(() -> viewModel.getMaterialList(page, type, currentLabelId, false));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 68 triggers a refresh; every other result is ignored.
        if (requestCode == 68) {
            binding.smartRefreshLayout.autoRefresh();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void addPrintCount(BaseEvent baseEvent) {
        // Because the subscriber registers in onCreate and the event is sticky, EventBus can
        // deliver it at registration, before the view binding exists; the null check skips the
        // refresh in that case.
        if (baseEvent.getCode() == 2 && binding != null) {
            binding.smartRefreshLayout.autoRefresh();
        }
    }
}
