/*
 * Lists the current user's friends from the shared FriendsManage list, opens a note for a tapped
 * friend, offers deletion on long press and leads to adding friends. The adapter is bound to the
 * same ArrayList that FriendsManage holds, so sorting in onResume and removal after a delete
 * change the shared store directly. A broadcast receiver, registered in initData and removed in
 * onDestroy, refreshes unread counts, last scraps and the empty hint on friend, friend-notice or
 * scrap-notice updates, such as the one FriendsManage sends after syncing with the server.
 */
package shop.memobird.printer.ui.mine.friend;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.Collections;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.FriendListAdapterNew;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.databinding.ActivityFriendListBinding;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.mine.device.MessageManage;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;
import shop.memobird.printer.ui.print.task.DeleteFriendAsyncTask;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * 好友列表
 */
public class FriendsListActivity extends BaseActivity<ActivityFriendListBinding> {
    static final String TAG = FriendsListActivity.class.getSimpleName();
    FriendListAdapterNew friendListAdapter;
    RecyclerView rcvFriendList;

    MyTextView tvNullHint;
    ImageView ivFriendLoading;
    /**
     * Needs no extras, because all list data comes from FriendsManage.
     */
    public static void startAction(Activity activity){
        Intent intent=new Intent(activity,FriendsListActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        rcvFriendList = (RecyclerView) findViewById(R.id.rcv_friend);

        ivFriendLoading = (ImageView) findViewById(R.id.iv_friend_loading);
        tvNullHint = (MyTextView) findViewById(R.id.tv_hint_null);

//设置RecyclerView的垂直布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvFriendList.setLayoutManager(layoutManager);

        // The adapter gets the live FriendsManage list rather than a copy, so later changes to
        // that list appear once the adapter is notified.
        friendListAdapter = new FriendListAdapterNew(this, this, FriendsManage.getInstance().getSpecialFriendList());
        //设置RecyclerView的适配器
        rcvFriendList.setAdapter(friendListAdapter);

    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivityFriendListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initOnClick() {
        // Relies on initView having created friendListAdapter before this runs.
        friendListAdapter.setOnItemClickLitener(new FriendListAdapterNew.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {

                // After recording the tap, direct-connect mode is checked before network
                // availability, since that mode supports only local printing and gets its own
                // message.
                UmengUtil.statisticalEventCount(getApplicationContext(),UmengUtil.EVENT_FRIEND6);

                //交互处理
                if (WifiAdmin.getInstance(getApplication()).isDerectConnecMode()) {
                    ToastUtils.showBottom(activity, R.string.direct_connected_support_local_print);
                    return;
                }
                //没联网
                if (!WifiAdmin.IsNetworkAvailable(getApplication())) {
                    ToastUtils.showBottom(activity, R.string.error_network_exception);
                    return;
                }

                CommonAPI.PrintLog("friendList size=" + FriendsManage.getInstance().getFriendList().size());
                CommonAPI.PrintLog("friendList position=" + position);

                InsertNotebookType type = new InsertNotebookType();
                type.setType(InsertNotebookType.INSERT_NOTE_BOOK);

                // getFriendList and getSpecialFriendList return the same list, so the adapter
                // position indexes the same friend here.
                NotebookActivity.startAction(FriendsListActivity.this, FriendsManage.getInstance().getFriendList().get(position).getUserId(), type);

            }

            @Override
            public void onItemLongClick(int position) {

                UmengUtil.statisticalEventCount(getApplicationContext(),UmengUtil.EVENT_FRIEND3);

                //弹出dialog问是否修改备注或者是删除好友

                showFriendManageDialog(position);

            }
        });

        binding.addFriendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UmengUtil.statisticalEventCount(getApplicationContext(),UmengUtil.EVENT_FRIEND2);

                // Adding a friend needs a server connection: direct-connect mode asks the user to
                // switch to network printing, and no network shows the network error.
                if (WifiAdmin.getInstance(getApplication()).isDerectConnecMode()) {
                    ToastUtils.showBottom(activity, R.string.switch_to_network_print);
                    return;
                }
                //没联网 网络异常提示
                if (!WifiAdmin.IsNetworkAvailable(getApplication())) {
                    ToastUtils.showBottom(activity, R.string.error_network_exception);
                    return;
                }

                AddFriendActivity.startAction(activity);
            }
        });
    }

    @Override
    protected void initData() {

        // Any intent delivered for these three actions triggers reloadAllMsg.
        updateListViewReceiver = new MsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("shop.memobird.printer.UPDATE_FRIEND_LISTVIEW");
        filter.addAction("shop.memobird.printer.UPDATE_FRIEND_NOTICE_LISTVIEW");
        filter.addAction("shop.memobird.printer.UPDATE_SCRIP_NOTICE_LISTVIEW");
        registerReceiver(updateListViewReceiver, filter);
    }

    public class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {//有非直连模式的消息刷新显示
                reloadAllMsg();
            }
        }
    }

    /**
     * Kept so onDestroy can unregister it; stays null until initData runs.
     */
    MsgReceiver updateListViewReceiver;

    /**
     * 修改备注或者是删除好友
     *
     */
    public void showFriendManageDialog(final int position) {
        View remarkView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_two_button, null);
        TextView tvMessage = (TextView) remarkView.findViewById(R.id.tv_message);
        // position indexes the shared friend list, so it must still match the adapter row when the
        // dialog opens.
        tvMessage.setText(FriendsManage.getInstance().getSpecialFriendList().get(position).getUserNameFroShow());

        StrokeTextView btn_del_duty = (StrokeTextView) remarkView.findViewById(R.id.dialog_btn_1);
        StrokeTextView btn_remark_name = (StrokeTextView) remarkView.findViewById(R.id.dialog_btn_2);
        ImageView iv_close = (ImageView) remarkView.findViewById(R.id.iv_close);

        btn_del_duty.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btn_del_duty.resetText(getString(R.string.del_friend));

        btn_remark_name.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btn_remark_name.resetText(getString(R.string.rename_friend));
        // The rename button is hidden, leaving delete and the close icon as the dialog's only
        // actions.
        btn_remark_name.setVisibility(View.GONE);

        final Dialog mDialog = CustomDailogFactory.createDialog(this, remarkView, false);
        mDialog.setCanceledOnTouchOutside(true);
        //删除好友
        btn_del_duty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The loading dialog is handed to the task together with the current user's id and
                // the selected friend's userId.
                Dialog askDailog=CustomDailogFactory.showLoadingDialog(FriendsListActivity.this);
                //有库操作
                DeleteFriendAsyncTask deleteFriendAsyncTask = new DeleteFriendAsyncTask(GlobalInfo.getInstance(FriendsListActivity.this).getCurrentUser().getUserId()
                        , FriendsManage.getInstance().getSpecialFriendList().get(position).getUserId(),askDailog);
                deleteFriendAsyncTask.execute();
                deleteFriendAsyncTask.setOnTaskReturnListener(new DeleteFriendAsyncTask.OnTaskReturnListener() {
                    @Override
                    public void returnResult(int result) {
                        // A result above zero counts as success; on failure only a toast is shown
                        // and the manage dialog stays open.
                        if (result > 0) {//删除好友成功
                            ToastUtils.showBottom(activity, getString(R.string.del_success));
                            //删除草稿
                            DBManager.getInstance(FriendsListActivity.this).deleteDraft(FriendsManage.getInstance().getFriendList().get(position).getUserId());

                            LogUtils.iFromhml("删除好友列表中的好友" + position);

                            // The draft deletion above reads the userId at position before this
                            // removal. In the other order it would delete the next friend's draft,
                            // or fail at the last index. Removing from the shared list also
                            // removes the friend from FriendsManage for every other screen.
                            FriendsManage.getInstance().getSpecialFriendList().remove(position);

                            friendListAdapter.setFriendList(FriendsManage.getInstance().getSpecialFriendList());
                            friendListAdapter.notifyDataSetChanged();

                            updateNullHint();

                            mDialog.cancel();
                        } else {//失败
                            ToastUtils.showBottom(activity, getString(R.string.del_fail));
                        }

                    }
                });


            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mDialog.cancel();
            }
        });

        mDialog.show();
    }

    /**
     * 安卓实体键事件回调判断的方法，类似于Activity的onKeyDown
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Finishes on back and returns false, so the key is not reported as consumed.
                this.finish();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重写生命周期方法
     */
    public void onResume() {

        CommonAPI.PrintLog(TAG, " onResume");

        super.onResume();
        // Reloads first so the adapter holds the current list and last scraps, then sorts that
        // same list in place and redraws.
        reloadAllMsg();
        //按照好友在线先排序
        ComparatorUser comparator = new ComparatorUser();
        // Sorting the shared list reorders it for every FriendsManage caller, not just this
        // screen.
        Collections.sort(FriendsManage.getInstance().getSpecialFriendList(), comparator);
        friendListAdapter.notifyDataSetChanged();

    }

    public void onPause()

    {
        CommonAPI.PrintLog(TAG, " onPause");
        super.onPause();

    }

    public void onDestroy()

    {
        CommonAPI.PrintLog(TAG, " onDestroy");
        super.onDestroy();
        if (updateListViewReceiver != null) {
            unregisterReceiver(updateListViewReceiver);
        }

    }

    @Override
    protected void onStart() {

        super.onStart();

        CommonAPI.PrintLog(TAG, " onStart");

    }

    /**
     * 重新加载最新数据
     */
    private void reloadAllMsg() {

        //计算 消息通知未读数
        MessageManage.getInstance().countUnreadMsgOfScrip();
        MessageManage.getInstance().countUnreadMsgOfFriendNotice();
        // Attaches each friend's latest scrap from the database before the adapter is rebound to
        // the list.
        FriendsManage.getInstance().loadScripData(this);

        friendListAdapter.setFriendList(FriendsManage.getInstance().getSpecialFriendList());

        //更新null提示
        updateNullHint();

    }

    /**
     * Exactly one of the hint and the list is visible: the list when at least one friend exists,
     * the hint when the list is empty.
     */
    private void updateNullHint() {
        if (FriendsManage.getInstance().getSpecialFriendList().size() > 0) {
            tvNullHint.setVisibility(View.GONE);
            rcvFriendList.setVisibility(View.VISIBLE);
        } else {
            tvNullHint.setVisibility(View.VISIBLE);
            rcvFriendList.setVisibility(View.GONE);

        }
    }
}
