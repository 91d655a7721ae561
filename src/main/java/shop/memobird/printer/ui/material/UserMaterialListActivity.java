/*
 * Shows one user's shared material posts as a paged list under a profile header, and lets the
 * viewer print, like and preview posts, copy the user's number, and set a friend remark or send a
 * friend request. The target user id arrives as an intent extra from startAction and is read in
 * initData, which sets the remark button's role and requests page one. Each page comes back
 * through the view model's LiveData, whose observer clears or appends to itemList, the list handed
 * to the adapter, then notifies the adapter. Pull-to-refresh, load-more and a sticky EventBus
 * event all re-request through the same view-model call, while remark edits and friend requests
 * run as async tasks whose result codes pick the toast.
 */
package shop.memobird.printer.ui.material;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.arjinmc.recyclerviewdecoration.RecyclerViewLinearItemDecoration;
import com.arjinmc.recyclerviewdecoration.RecyclerViewLinearSpaceItemDecoration;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.R;
import shop.memobird.printer.adpter.UserMaterialListAdapter;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.bean.matrerial.MaterialListBean;
import shop.memobird.printer.bean.matrerial.SetRemarkRequest;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.databinding.ActivityUserMaterialListBinding;
import shop.memobird.printer.ui.base.BaseLoadMoreActivity;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.mine.friend.task.RenameFriendAsyncTask;
import shop.memobird.printer.ui.mine.friend.task.SendFriendVerifyAsyncTask;
import shop.memobird.printer.utils.LogUtil;
import shop.memobird.printer.utils.PixelUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.utils.ViewUtil;
import shop.memobird.printer.utils.eventbus.BaseEvent;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.dialog.MaterialImagePreviewDialog;
import shop.memobird.printer.widget.dialog.SetRemarkDialog;

public class UserMaterialListActivity extends BaseLoadMoreActivity<ActivityUserMaterialListBinding, UserMaterialListViewModel> implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Intent extra key shared by startAction and initData, so the writer and reader always agree
     * on it.
     */
    private static final String KEY_USERID = "userId";
    private UserMaterialListAdapter userMaterialListAdapter;
    /**
     * Created once and never reassigned, only cleared and appended in place, so the positions
     * passed to the click listeners index the same list the adapter shows.
     */
    private List<MaterialListBean.Item> itemList = new ArrayList<>();
    /**
     * Read in initData, and 0 when the intent carries no extra, since that is the getIntExtra
     * default used there.
     */
    private int userId;

    /**
     * Holds the remark shown for this friend; it is set in initData and again after a successful
     * rename, and it prefills the remark dialog.
     */
    private String mRemark;
    /**
     * Written only in initData and only when the profile is not the viewer's own; for the viewer's
     * own profile it keeps its default false.
     */
    private boolean isFriend;
    private String userName;

    /**
     * Being static final, this is built once when the class is first initialized, so it keeps the
     * server address from that moment; setUserInfo appends the photo file name to it.
     */
    private static final String AVATAR_URL = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/userImg/";
    private int printPosition = -1;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_user_material_list;
    }

    public static void startAction(Context context, int userId) {
        Intent intent = new Intent(context, UserMaterialListActivity.class);
        intent.putExtra(KEY_USERID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy; because the subscriber
        // below is sticky, a matching event posted before registration is still delivered here.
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
        initRecycleView();
        binding.smartRefreshLayout.setOnRefreshListener(this);
        binding.smartRefreshLayout.setOnLoadMoreListener(this);
        // Keeps the list from taking touches while a refresh or load-more request is in flight.
        binding.smartRefreshLayout.setDisableContentWhenRefresh(true);
        binding.smartRefreshLayout.setDisableContentWhenLoading(true);
        binding.titleBar.setTitle("");
    }

    private void initRecycleView() {
        userMaterialListAdapter = new UserMaterialListAdapter(R.layout.item_user_material_list, itemList);
        binding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewLinearItemDecoration recyclerViewSpaceItemDecoration =
                new RecyclerViewLinearSpaceItemDecoration
                        .Builder(this)
                        .margin(PixelUtil.dp2px(10))
                        .create();
        binding.recycleView.addItemDecoration(recyclerViewSpaceItemDecoration);
        binding.recycleView.setAdapter(userMaterialListAdapter);
        userMaterialListAdapter.setOnImgItemClickListener((groupPosition, imagePosition, imageList) -> {
            final int myUserId = GlobalInfo.getInstance().getCurrentUser().getUserId();
            // The preview's extra options are shown only for another user's materials, e.g. userId
            // 42 with a signed-in id of 7 gives true, and 7 with 7 gives false.
            boolean visibleMore = userId != myUserId;
            new MaterialImagePreviewDialog(this, groupPosition, imagePosition, visibleMore, imageList).showDialog();
        });

        // Only these four child views reach the child click listener below; each icon and its
        // count label lead to the same action.
        userMaterialListAdapter.addChildClickViewIds(
                R.id.printCountIv,
                R.id.printValueTv,
                R.id.likeIv,
                R.id.likeValueTv);
        userMaterialListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The item is read once here, so the like callback later updates this same object and
            // the same row position.
            MaterialListBean.Item item = itemList.get(position);
            switch (view.getId()) {
                case R.id.printCountIv:
                case R.id.printValueTv:
                    // Records the row whose print screen is being opened.
                    printPosition = position;
                    UmengUtil.statisticalEventCount(activity, UmengUtil.MATERIA_LISTPRINT);
                    PrintMaterialActivity.startAction(activity,
                            item.getMaterialRecordId(),
                            (ArrayList) userMaterialListAdapter.getItem(position).getImgItem());
                    break;
                case R.id.likeIv:
                case R.id.likeValueTv:
                    UmengUtil.statisticalEventCount(activity, UmengUtil.MATERIA_LISTLIKE);
                    // The current likeId goes to the server, and the likeId it returns becomes the
                    // item's new state; this lambda runs only when the server reports success.
                    viewModel.likeMaterial(item.getMaterialRecordId(), item.getLikeId(), likeId -> {
                        item.setLikeId(likeId);
                        if (likeId == 0) { //取消点赞
                            // Keeps the count from going negative, e.g. a count of 0 with a
                            // returned likeId of 0 stays 0.
                            if (item.getLikeCount() > 0) {
                                item.setLikeCount(item.getLikeCount() - 1);
                            }
                        } else { //点赞
                            item.setLikeCount(item.getLikeCount() + 1);
                            ToastUtils.showCenter(activity,
                                    StringUtils.getString(R.string.liked_sucess));
                        }
                        // Only this row is rebound, not the whole list.
                        userMaterialListAdapter.notifyItemChanged(position);
                    });
                    break;
            }
        });
    }

    @Override
    protected void initOnClick() {
        binding.reamarkTv.setOnClickListener(v -> {
            // Friends get the remark dialog prefilled with mRemark; anyone else gets a friend
            // request. The button is hidden on the viewer's own profile, so this path never runs
            // there.
            if (isFriend) {
                SetRemarkDialog.showDialog(activity, mRemark, value -> modifyUserNickName(value));
            } else {
                sendVerifyMessage();
            }
        });

        binding.copyGuguIdTv.setOnClickListener(v -> {
            // Copies the label's full text, which includes the gugu_num prefix added in
            // setUserInfo.
            ClipboardUtils.copyText(binding.guguIdTv.getText().toString());
            ToastUtils.showBottom(BaseApplication.mContext, R.string.copy_success);
        });
    }

    @Override
    protected void initData() {
        // Must be read before anything below, since the self check, friend lookup and list request
        // all use it.
        userId = getIntent().getIntExtra(KEY_USERID, 0);
        if (userId == GlobalInfo.getInstance().getCurrentUser().getUserId()) {
            binding.reamarkTv.setVisibility(View.GONE); // 本人
        } else if (isFriend = FriendsManage.getInstance().isInFriendListByUserId(userId)) {
            Friend friend = FriendsManage.getInstance().getFriendById(userId);
            // If the friend list holds the id but no Friend object is found, the button keeps its
            // layout text.
            if (friend != null) {
                mRemark = friend.getRemark();
                LogUtil.e("Friend：", JSON.toJSONString(friend));
                userName = friend.getUserName();
                if (!TextUtils.isEmpty(mRemark)) {
                    binding.reamarkTv.setText(StringUtils.getString(R.string.update_remark));
                    // The nickname line shows the remark string's prefix followed by the remark;
                    // with an empty remark this line is left as laid out.
                    ViewUtil.setText(binding.nickNnameTv, getResources().getString(R.string.remark) + mRemark);
                } else {
                    binding.reamarkTv.setText(StringUtils.getString(R.string.set_remark));
                }
            }
        } else {
            binding.reamarkTv.setText(StringUtils.getString(R.string.friend_add));
        }

        // Only this first load asks for the loading dialog; refresh and load-more pass false.
        viewModel.getUserMaterialList(page, userId, true);
    }

    @Override
    protected void initViewModelObservable() {
        viewModel.listMutableLiveData.observe(this, bean -> {
            refreshOrLoadMoreEnd();
            // isRefresh is inherited; clearing only on refresh is what makes a load-more page
            // append after the earlier rows.
            if (isRefresh) {
                itemList.clear();
            }
            if (bean != null) {
                // totalPage is inherited and is updated from every non-null page.
                totalPage = bean.getTotalPages();
                List<MaterialListBean.Item> items = bean.getItems();
                if (items != null && items.size() > 0) {
                    // The header is filled from the first item of each non-empty page, so a user
                    // with no materials never gets name, avatar or number, though the header is
                    // still shown below.
                    setUserInfo(items.get(0));
                    itemList.addAll(items);
                }
            }
            userMaterialListAdapter.notifyDataSetChanged();
            binding.userInfoLayout.setVisibility(View.VISIBLE);
        });
    }

    private void setUserInfo(MaterialListBean.Item item) {
        // A null or empty photo name loads the bundled default head; both branches crop to a
        // circle.
        if (TextUtils.isEmpty(item.getUserPhoto())) {
            Glide.with(activity)
                    .load(R.drawable.icon_default_head)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.avatarIv);
        } else {
            Glide.with(activity)
                    .load(AVATAR_URL + item.getUserPhoto())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.avatarIv);
        }
        ViewUtil.setText(binding.nameTv, item.getUserName());
        ViewUtil.setText(binding.guguIdTv, getResources().getString(R.string.gugu_num) +
                item.getGgNumber());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The lambda reads page when it runs, not when it is created, so it uses whatever page
        // value the inherited loadMoreData has at that moment.
        loadMoreData(() -> viewModel.getUserMaterialList(page, userId, false));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Like load-more, this passes false, so a pull-to-refresh shows only the layout's own
        // indicator.
        refreshData(() -> viewModel.getUserMaterialList(page, userId, false));
    }

    /**
     * Sends the current user id, this profile's user id and the new remark as JSON; an empty
     * remark is sent as is.
     */
    private void modifyUserNickName(String remark) {
        SetRemarkRequest setRemarkRequest = new SetRemarkRequest();
        setRemarkRequest.setUserId(GlobalInfo.getInstance(activity).getCurrentUser().getUserId());
        setRemarkRequest.setUserFriendId(userId);
        setRemarkRequest.setFriendRemark(remark);
        setRemarkRequest.setIsDisable(1);
        String param = JSON.toJSONString(setRemarkRequest);
        Dialog loadingDialog = CustomDailogFactory.showLoadingDialog(activity);
        RenameFriendAsyncTask task = new RenameFriendAsyncTask(param, loadingDialog);
        task.execute();
        task.setOnTaskReturnListener((ret) -> {
            // A positive result counts as success; both mRemark and the cached Friend are updated
            // so the next dialog and friend lookup see the new remark.
            if (ret > 0) {
                mRemark = remark;
                Friend friend = FriendsManage.getInstance().getFriendById(userId);
                if (friend != null) {
                    friend.setRemark(remark);
                }
                // An empty remark hides the nickname line; a non-empty one rewrites its text.
                if (TextUtils.isEmpty(remark)) {
                    binding.nickNnameTv.setVisibility(View.GONE);
                } else {
                    ViewUtil.setText(binding.nickNnameTv, getResources().getString(R.string.remark) + remark);
                }
                ToastUtils.showCenter(activity, R.string.set_success);
            } else {
                ToastUtils.showCenter(activity, R.string.set_fail);
            }
        });
    }

    /**
     * 发送验证消息
     */
    private void sendVerifyMessage() {
        Dialog loadingDialog = CustomDailogFactory.showLoadingDialog(activity);
        Message message = new Message();
        // The content is the Base64 of the default greeting with the sender's own name, with every
        // "+" swapped for "-". The receiving side has to reverse that swap before decoding.
        message.setMsgContent(CommonAPI.base64EncodeBuffer((getString(R.string.hint_verify_friend_default) + GlobalInfo.getInstance(activity).getCurrentUser().userName).getBytes()).replace("+", "-"));
        message.setUserID(GlobalInfo.getInstance(activity).getCurrentUser().getUserId());
        message.setToUserID(userId);
        SendFriendVerifyAsyncTask task = new SendFriendVerifyAsyncTask(activity, message.toJson(), loadingDialog);
        task.execute();
        task.setOnTaskReturnListener((ret) -> {
            // Codes 0 and 8 both show the success toast, 99 shows the user-does-not-exist message,
            // 40 and 48 show the user_on_login message, and any other code shows the generic send
            // failure.
            switch (ret) {
                case 0: {
                    //发送成功
                    ToastUtils.showCenter(activity, getString(R.string.send_friend_request_success));
                    break;
                }
                case 8: {
                    //发送成功
                    ToastUtils.showCenter(activity, getString(R.string.send_friend_request_success));
                    break;
                }
                case 99: {
                    ToastUtils.showCenter(activity, getString(R.string.hint_user_no_exist));
                    break;
                }
                case 40:
                case 48: {
                    ToastUtils.showCenter(activity, getString(R.string.user_on_login));
                    break;
                }
                default: {
                    ToastUtils.showCenter(activity, getString(R.string.send_fail));
                    break;
                }
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void addPrintCount(BaseEvent baseEvent) {
        // Only code 2 acts; autoRefresh makes the layout call onRefresh, which reloads the list
        // with the updated counts.
        if (baseEvent.getCode() == 2) {
            binding.smartRefreshLayout.autoRefresh();
        }
    }
}
