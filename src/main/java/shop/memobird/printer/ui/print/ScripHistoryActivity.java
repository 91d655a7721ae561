/*
 * Shows the current user's print history: saved scrips loaded from DBManager for the current user
 * id, laid out in a horizontal RecyclerView. Tapping an item marks it selected and opens
 * ScripHistoryDialog, whose choice goes to reEdit, forward, delete or reSend. These share the
 * fields selectScrip, toFriend, toDevice and scripList. Forwarding runs from a friend picker to
 * selectDevice, which either sends at once for a single device or opens showDeviceListDialog,
 * whose OK button sends. Every send ends in PrintUtil.sendHistoryScrip. Resend and forward are
 * refused while the connected SSID contains "memobird2-", and re-edit opens an editor chosen by
 * the scrip's state and closes this screen.
 */
package shop.memobird.printer.ui.print;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.DialogDeviceListAdapter;
import shop.memobird.printer.adpter.ScripHistoryAdapter;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.Scrip;
import shop.memobird.printer.bean.data.SubContent;
import shop.memobird.printer.bean.data.TemplateData;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.databinding.ActivityScripHistoryBinding;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.net.http.NetWorkUtil;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.print.banner.BannerActivity;
import shop.memobird.printer.ui.print.imge.PrintImageActivity;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;
import shop.memobird.printer.ui.print.notebook.NotebookUtil;
import shop.memobird.printer.ui.print.template.LabelActivity;
import shop.memobird.printer.ui.print.template.WordsActivity;
import shop.memobird.printer.ui.print.template.todolist.ToDoListEditActivity;
import shop.memobird.printer.ui.print.text.TextPrintActivity;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.utils.PrintUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.dialog.ScripHistoryDialog;
import shop.memobird.printer.widget.view.StrokeTextView;

public class ScripHistoryActivity extends BaseActivity<ActivityScripHistoryBinding> {

    protected static String TAG = ScripHistoryActivity.class.getSimpleName();
    /**
     * Static, so it keeps the last value written by any instance of this activity. It is set once
     * per initView.
     */
    public static int layoutTopHeight;
    private ScripHistoryAdapter mAdapter;

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, ScripHistoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivityScripHistoryBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        initRecycleView();
        // Runs after the list is built. It stores element 1 of the array that
        // ImageUtil.getMeasuredWidget returns for the title bar.
        layoutTopHeight = ImageUtil.getMeasuredWidget(binding.titleBar)[1];
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOnClick() {

    }

    private void initRecycleView() {
        // The adapter is given this same list instance, so entries removed by delete() show in the
        // RecyclerView once notifyDataSetChanged is called. No copy is involved.
        scripList = DBManager.getInstance(this).selectScripTable(GlobalInfo.getInstance(this).getCurrentUser().getUserId());
        // An empty history shows the hint text and hides the list. delete() repeats this toggle
        // after each removal.
        binding.tvHintNull.setVisibility(scripList.size() > 0 ? View.GONE :  View.VISIBLE);
        binding.rcvScripHistory.setVisibility(scripList.size() > 0 ? View.VISIBLE :  View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new ScripHistoryAdapter(this, scripList);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rcvScripHistory.setLayoutManager(linearLayoutManager);
        binding.rcvScripHistory.setAdapter(this.mAdapter);
        // A tap records the scrip for the dialog actions and sets its selected state to 1 for
        // highlighting. The dialog's dismiss listener resets the state to 0.
        this.mAdapter.setOnItemClickLitener(position -> {
            selectScrip = scripList.get(position);
            scripList.get(position).setSelectedState(1);
            mAdapter.notifyDataSetChanged();
            showScirpDialog(position);
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        FriendsManage.getInstance().removeCurrUserFromFriendList();
    }

    /**
     * 重发
     */
    private void reSend() {
        // Both analytics events are reported before any check, so they count every resend tap,
        // including refused ones.
        UmengUtil.statisticalEventCount(getApplicationContext(),UmengUtil.EVENT_HISTORY2);       //umeng点击次数
        CommonAPI.reportEvenByMTA(getApplication(), "History2", "ResentHistory", "重发历史纸条");

        // When the SSID contains "memobird2-", nothing is sent. The toast depends on whether
        // mobile data is the active network. Otherwise a command with no SmartGuid is refused with
        // the network_cant_resent_local message.
        if (!WifiAdmin.getInstance(context).getCurrentConnectSSID().contains("memobird2-")) {
            if (selectScrip != null && selectScrip.getData() != null && null == selectScrip.getData().getSmartGuid()) {
                ToastUtils.showCenter(context, R.string.network_cant_resent_local);
                return;
            }
            // Clearing toFriend means sendHistoryScrip gets no friend, which separates a resend
            // from a forward. The target device is looked up from the GUID stored in the scrip's
            // own command.
            toFriend = null;
            if (null != selectScrip) {
                CommandData command = selectScrip.getData();
                boolean inFriendList = FriendsManage.getInstance().isInFriendListByUserId(command.getToUserIdByInt());
                // A resend is allowed only when the original recipient is still a friend or is the
                // current user. Any other recipient is treated as deleted and gets a toast.
                if (inFriendList || GlobalInfo.getInstance().getCurrentUser().userId == command.getToUserIdByInt()) {
                    toDevice = DevicesManage.getInstance().getDeviceByGuid(command.getSmartGuid());
                    PrintUtil.sendHistoryScrip(selectScrip, context, toDevice, mAdapter, scripList, toFriend);
                } else {   //已删除不在朋友列表中
                    ToastUtils.showCenter(context, R.string.hint_no_friend_now);
                }
            }
        } else {
            if (NetWorkUtil.isMobile(context)) {
                Toast.makeText(context, R.string.please_close_mobile_data_network, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.switch_to_network_print, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 转发
     */
    private void forward() {
        UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_HISTORY3);       //umeng点击次数
        CommonAPI.reportEvenByMTA(getApplication(), "History3", "ReportHistory", "转发历史纸条");

        // Same gate as reSend: the "memobird2-" SSID blocks forwarding, and so does a command
        // without a SmartGuid.
        if (!WifiAdmin.getInstance(context).getCurrentConnectSSID().contains("memobird2-")) {

            if (selectScrip != null && selectScrip.getData() != null && null == selectScrip.getData().getSmartGuid()) {
                ToastUtils.showCenter(context, R.string.network_cant_forward_local);
                return;
            }
            LogUtils.iFromhml("  btnForward    ------------>>> ");
            //选择朋友
            CustomDailogFactory.showFriendListDialog(context, new CustomDailogFactory.ReturnSelectFriend() {
                @Override
                public void returnFriend(Friend friend) {
                    toFriend = friend;
                    //选择设备
                    selectDevice(toFriend.getUserId());
                    LogUtils.iFromhml("select Friend Devices");
                }
            });

        } else {
            if (NetWorkUtil.isMobile(context)) {
                Toast.makeText(context, R.string.please_close_mobile_data_network, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.switch_to_network_print, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 删除
     */
    private void delete() {
        UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_HISTORY5);       //umeng点击次数
        // Nothing happens when no scrip is selected. The in-memory list is changed only if the
        // database reports at least one deleted row.
        if (selectScrip != null) {
            int delNumber = DBManager.getInstance(context).deleteScrip(selectScrip.getScripId());
            if (delNumber > 0) {
                ToastUtils.showCenter(context, getString(R.string.del_success));
                //删除历史纸条
                for (Scrip scrip : scripList) {
                    if (scrip.getScripId() == selectScrip.getScripId()) {
                        scripList.remove(scrip);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Mirrors the toggle in initRecycleView. Deleting the last scrip shows the empty
                // hint again.
                if (scripList.size() > 0) {
                    binding.tvHintNull.setVisibility(View.GONE);
                    binding.rcvScripHistory.setVisibility(View.VISIBLE);
                }else {
                    binding.tvHintNull.setVisibility(View.VISIBLE);
                    binding.rcvScripHistory.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.showCenter(context, getString(R.string.del_fail));
            }
        }
    }

    /**
     * 重编辑
     */
    private void reEdit() {
        UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_HISTORY4);       //umeng点击次数
        CommonAPI.reportEvenByMTA(getApplication(), "History4", "EditHistory", "重编辑历史纸条");

        // Both send targets are cleared so a later forward or resend starts fresh. getToUserId is
        // parsed as an int in several places below, and a non-numeric value throws
        // NumberFormatException.
        toFriend = null;
        toDevice = null;
        if (selectScrip != null) {
            if (selectScrip.getData() != null) {
                CommandData command = selectScrip.getData();
                boolean inFriendList = FriendsManage.getInstance().isInFriendListByUserId(Integer.parseInt(command.getToUserId()));
                //判断 如果不在好友列表和当前用户, 认为被删除
                if (inFriendList || GuGuUser.getCurrentUser(context).getUserId() == Integer.parseInt(command.getToUserId())) {

                    LogUtils.iFromhml(" selectScrip.getState())  " + selectScrip.getState());
                    LogUtils.iFromhml("draft detail " + selectScrip.getData().toJson());
                    // State selects the editor: 2 is text, 3 is a template, 1 is an image, and 4
                    // and 0 open the notebook editor. Any other state does nothing, and this
                    // activity stays open.
                    switch (selectScrip.getState()) {
                        case 2:{//文本
                            Intent mIntent = new Intent(context, TextPrintActivity.class);
                            mIntent.putExtra("fromActivity", ScripHistoryActivity.class.getSimpleName());
                            mIntent.putExtra("userId", Integer.valueOf(command.getToUserId()));
                            // The text editor receives the stored template content under "result"
                            // and the recipient under "userId".
                            mIntent.putExtra("result", selectScrip.getTemplateContent());
                            startActivity(mIntent);
                            ScripHistoryActivity.this.finish();}
                            break;
                        case 3:
                            // The template content is parsed as JSON. If parsing returns null, the
                            // method returns with no feedback and the screen stays open.
                            TemplateData templateData = (TemplateData)TemplateData.jsonStrToObject(selectScrip.getTemplateContent(), TemplateData.class);
                            if (templateData == null) {
                                return;
                            }
                            int class_first = templateData.getClassFirst();
                            switch (class_first) {
                                case 0:{//待办清单
                                    Intent mIntent = new Intent(context, ToDoListEditActivity.class);
                                    mIntent.putExtra("fromActivity", ScripHistoryActivity.class.getSimpleName());
                                    mIntent.putExtra("template_history", selectScrip.getTemplateContent());
                                    mIntent.putExtra("template_class_first", 0);
                                    ScripHistoryActivity.this.finish();
                                    startActivity(mIntent);}
                                    break;
                                case 4:{//待办清单
                                    Intent mIntent = new Intent(context, ToDoListEditActivity.class);
                                    mIntent.putExtra("fromActivity", ScripHistoryActivity.class.getSimpleName());
                                    mIntent.putExtra("template_history", selectScrip.getTemplateContent());
                                    mIntent.putExtra("template_class_first", 4);
                                    startActivity(mIntent);
                                    ScripHistoryActivity.this.finish();}
                                    break;
                                case 5:{//横幅
                                    Intent intent = new Intent(context, BannerActivity.class);
                                    intent.putExtra("fromActivity", ScripHistoryActivity.class.getSimpleName());
                                    intent.putExtra("template_history", selectScrip.getTemplateContent());
                                    intent.putExtra("template_class_first", 5);
                                    startActivity(intent);
                                    ScripHistoryActivity.this.finish();}
                                    break;
                                case 6:{//标签打印
                                    Intent mIntent = new Intent(context, LabelActivity.class);
                                    mIntent.putExtra("fromActivity", ScripHistoryActivity.class.getSimpleName());
                                    mIntent.putExtra("template_history", selectScrip.getTemplateContent());
                                    startActivity(mIntent);
                                    ScripHistoryActivity.this.finish();}
                                    break;
                                case 7:{//励志话语
                                    Intent mIntent = new Intent(context, WordsActivity.class);
                                    mIntent.putExtra("fromActivity", ScripHistoryActivity.class.getSimpleName());
                                    mIntent.putExtra("template_history", selectScrip.getTemplateContent());
                                    startActivity(mIntent);
                                    ScripHistoryActivity.this.finish();
                                }
                                break;

                            }
                            break;

                        case 1: {
                            // 打开第一条图片内容
                            for (SubContent subContent : selectScrip.getData().getPrintContent().textList) {
                                if (subContent.getPrintType() == 5) {
                                    PrintImageActivity.startAction(context, subContent.getSourceImgUriStr(), false);
                                    finish();
                                    break;
                                }
                            }
                        }
                        break;
                        case 4: { // 特殊处理
                            LogUtils.iFromhml(" SCRIP_NOTEBOOK  ");
                            // The command is stored in the EditingScrip singleton before
                            // NotebookActivity starts, so that state must be set first. The draft
                            // is parsed by NotebookUtil and re-serialized with fastjson, and the
                            // insert type is INSERT_TEXT.
                            EditingScrip.getInstance(getApplicationContext()).setCommandData(command);
                            InsertNotebookType insertNotebookType = new InsertNotebookType();
                            insertNotebookType.setType(InsertNotebookType.INSERT_TEXT);
                            insertNotebookType.setNotebookDraftJson(JSON.toJSONString(NotebookUtil.getDraftFromJson(selectScrip.getTemplateContent())));
                            NotebookActivity.startAction(context, Integer.parseInt(command.getToUserId()),insertNotebookType);
                            finish();
                        }
                        break;

                        case 0: { //笔记
                            // Same steps as state 4, except the insert type is INSERT_NOTE_BOOK.
                            EditingScrip.getInstance(getApplicationContext()).setCommandData(command);
                            InsertNotebookType insertNotebookType = new InsertNotebookType();
                            insertNotebookType.setType(InsertNotebookType.INSERT_NOTE_BOOK);
                            insertNotebookType.setNotebookDraftJson(JSON.toJSONString(NotebookUtil.getDraftFromJson(selectScrip.getTemplateContent())));
                            NotebookActivity.startAction(context, Integer.parseInt(command.getToUserId()),insertNotebookType);
                            finish();
                        }
                        break;
                    }

                } else {   //已删除不在朋友列表中
                    ToastUtils.showCenter(context, context.getString(R.string.no_friend));
                }
            }
        }
    }

    private void showScirpDialog( final int position) {
        // Dialog choice 0 re-edits, 1 forwards, 2 deletes and 4 resends. Any other value is
        // ignored.
        ScripHistoryDialog.showDialog(context, which -> {
            switch (which) {
                case 0://重编辑
                    reEdit();
                    break;
                case 1://转发
                    forward();
                    break;
                case 2://删除
                    delete();
                    break;
                case 4://重发
                    reSend();
                    break;
            }
        }, new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The bounds check is needed because delete() may have shrunk the list while the
                // dialog was open. An out-of-range position would otherwise throw
                // IndexOutOfBoundsException.
                if (position < scripList.size()) {
                    scripList.get(position).setSelectedState(0);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Loaded in initRecycleView and shared with mAdapter, so edits here change what the list shows
     * after a notify.
     */
    ArrayList<Scrip> scripList;
    /**
     * The device that sendHistoryScrip targets. It is set by reSend from the scrip's GUID, by
     * selectDevice when there is a single device, and by the device dialog's default or tapped
     * item.
     */
    Device toDevice = null;
    /**
     * Set only by the forward picker. It is cleared by reSend and reEdit, and it is passed through
     * to every sendHistoryScrip call.
     */
    Friend toFriend = null;
    /**
     * The scrip last tapped in the list, and the subject of every dialog action.
     */
    Scrip selectScrip = null;

    /**
     * 选择设备打开对话框
     */
    private void selectDevice(int selectId) {
        // A recipient other than the current user takes that friend's device list from
        // FriendsManage. With no devices a toast is shown, with exactly one the scrip is sent at
        // once, and with more a chooser titled with the friend's name opens.
        if (selectId != GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().getUserId()) {
            final ArrayList<Device> currentDeviceList = FriendsManage.getInstance().getDeviceListByUserId(selectId);
            if (currentDeviceList == null || currentDeviceList.size() == 0) {
                ToastUtils.showCenter(context, getString(R.string.friend_no_device));
                return;
            }
            if (currentDeviceList.size() > 1) {
                showDeviceListDialog(currentDeviceList, FriendsManage.getInstance().getFriendNameById(context, selectId));
            } else if (currentDeviceList.size() == 1) {
                toDevice = currentDeviceList.get(0);
                PrintUtil.sendHistoryScrip(selectScrip, context, toDevice, mAdapter, scripList, toFriend);
            }
        } else {
            //如果操作本地的
            DevicesManage.getInstance().loadDevicesFromShare(getApplicationContext());
            final ArrayList<Device> deviceList = DevicesManage.getInstance().getDeviceList();
            if (deviceList == null || deviceList.size() == 0) {
                ToastUtils.showCenter(context, getString(R.string.has_no_device));
                return;
            }
            if (deviceList.size() > 1) {
                showDeviceListDialog(deviceList, GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().getUserNameFroShow());
            } else if (deviceList.size() == 1) {
                toDevice = deviceList.get(0);
                PrintUtil.sendHistoryScrip(selectScrip, context, toDevice, mAdapter, scripList, toFriend);
            }
        }
    }

    /**
     * Unchecks every device so that exactly one can then be checked. It is called before the
     * default selection and before each tap.
     */
    public void clearCheckedFlag(ArrayList<Device> deviceList) {
        for (Device item : deviceList) {
            item.setChecked(false);
        }
    }

    /**
     * n台设备时打开对话框
     */
    private void showDeviceListDialog(final ArrayList<Device> deviceList, String userName) {
        // 自定义对话框
        LayoutInflater layoutinflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View myDialogview = layoutinflater.inflate(R.layout.dialog_device_list, null);
        ListView lv = (ListView) myDialogview.findViewById(R.id.listview_device_list);
        // 安装数据
        final DialogDeviceListAdapter deviceListAdapter = new DialogDeviceListAdapter(this, this, deviceList, userName);
        lv.setAdapter(deviceListAdapter);
        // 确定对话框
        StrokeTextView btnOk = (StrokeTextView) myDialogview.findViewById(R.id.dialog_ok);
        btnOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btnOk.resetText(getString(R.string.ok));

        final Dialog mDialog = CustomDailogFactory.createDialog(ScripHistoryActivity.this, myDialogview, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The first device is pre-checked and made the target, so pressing OK without tapping
        // sends to it. This needs a non-empty list, which selectDevice guarantees.
        clearCheckedFlag(deviceList);
        // Taken from the chosen friend when there is one, otherwise parsed from the scrip when the
        // dialog opens, not on OK. A toUserId that is not an integer throws NumberFormatException here.
        final int toUserID = toFriend != null ? toFriend.getUserId() : Integer.parseInt(selectScrip.getData().getToUserId());
        //默认点击第一个
        deviceList.get(0).setChecked(true);
        toDevice = deviceList.get(0);
        // 设备少于6台时按数量设置对话框高度
        if (deviceList != null && deviceList.size() < 6) {
            int height = 280;
            if (deviceList.size() > 2) {
                height += 50 * (deviceList.size() - 2);
            }
            // CommonAPI.dip2px converts the dp figure to pixels for the layout params.
            params.height = CommonAPI.dip2px(getApplicationContext(), height);
            CommonAPI.PrintLog("DialogDeviceList lp.height=" + params.height);
            myDialogview.setLayoutParams(params);
        }
        // 关闭对话框
        ImageView ivClose = (ImageView) myDialogview.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing cancels without sending. toDevice keeps whichever device was last
                // checked.
                mDialog.cancel();
            }
        });
        // 确定按钮
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled first, then the send uses the toDevice chosen in the
                // list and the toFriend left by forward.
                mDialog.cancel();
                // When the send target is the current user, the chosen device is also passed
                // to savaGenaralDevice before sending.
                if (GuGuUser.getCurrentUser(context).getUserId() == toUserID) {
                    String deviceGuid = toDevice.getGuid();
                    DevicesManage.getInstance().savaGenaralDevice(deviceGuid, context);
                }
                PrintUtil.sendHistoryScrip(selectScrip, context, toDevice, mAdapter, scripList, toFriend);
            }
        });
        // 选择设备
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // A tap unchecks all devices, checks the tapped one and makes it the send target.
                // The adapter is then redrawn so the check marks follow.
                clearCheckedFlag(deviceList);
                deviceList.get(position).setChecked(true);
                toDevice = deviceList.get(position);
                deviceListAdapter.notifyDataSetChanged();
            }
        });
        // 点击返回键退出
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Because the dialog is not cancelable, Back would otherwise do nothing here. The
                // first Back press, with repeat count 0 so held-key repeats are ignored, finishes
                // the whole activity, and returning true consumes the event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    finish();
                    return true;
                }
                return false;
            }

        });
        // Back and outside touches cannot cancel the dialog. The only exits are the close icon,
        // OK, or the Back handler above.
        mDialog.setCancelable(false);
        mDialog.show();
    }
}
