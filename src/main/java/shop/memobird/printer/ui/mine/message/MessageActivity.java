/*
 * Shows the signed-in user's message centre: WiFi-printer notes, portable (Bluetooth) notes and
 * friend notices, each on its own page of a ViewPager with a matching tab. onCreate has to run
 * initView, findViewById, setListener and init in that order. The pages are inflated first, then
 * their children are found and the lists allocated, and finally the data is loaded from the
 * database and the adapters are bound. Tab indices are fixed (0 WiFi, 1 portable, 2 notice), but
 * pager indices depend on which pages were added, so two mapping methods convert between them.
 * Selecting a tab marks its category read. The clear button deletes the current tab's history, and
 * both clearing and broadcasts reload everything through msgListUpdate. Portable notes can be
 * printed again over Bluetooth from their list.
 */
package shop.memobird.printer.ui.mine.message;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.adpter.NoticeListAdapter;
import shop.memobird.printer.adpter.ScripSecretaryAdapter;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.printservice.ble.BleDeviceUtil;
import shop.memobird.printer.printservice.ble.BlePrintScripAsyncTask;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.device.MessageManage;
import shop.memobird.printer.ui.print.task.GetCarryScripAsyncTask;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.MsgListTab;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MessageActivity.class.getSimpleName();

    /**
     * Starts this screen with no extras; everything it shows is read from the database and the
     * device manager during onCreate.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    Context context;

    ViewPageAdapter viewPageAdapter;

    ImageView ivBack;
    TextView tvLeft;
    TextView tvClearAll;
    TextView tvTitle;

    ViewPager viewPager;

    MsgListTab tabWifi;
    MsgListTab tabCarry;
    MsgListTab tabNotice;

    View viewWifi;
    View viewCarry;
    View viewNotice;

    ListView lvWifi;
    ListView lvCarry;
    ListView lvNotice;

    MyTextView tvWifiNull;
    MyTextView tvCarryNull;
    MyTextView tvNoticeNull;

    ArrayList<Message> msgWifiList;//WIFI便签
    ArrayList<Message> msgCarryList;//便携便签
    /**
     * Friend notices; after each database load this field points at the list held by
     * MessageManage, not at the list allocated in findViewById.
     */
    ArrayList<Message> msgNoticeList;

    ScripSecretaryAdapter wifiListAdapter;
    ScripSecretaryAdapter carryListAdapter;
    NoticeListAdapter noticeListAdapter;

    MsgReceiver updateListViewReceiver;

    /**
     * Decide which pages and tabs exist; findViewById sets both, forcing hasCarryDevice true
     * whenever there is no WiFi device, so the mapping methods never see both false.
     */
    boolean hasCarryDevice;
    boolean hasWifiDevice;

    /**
     * Logical tab index (0 WiFi, 1 portable, 2 notice), not the pager index; the clear button
     * reads it to choose what to delete.
     */
    int currTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must come before findViewById, which searches the inflated pages for their list
        // and hint views; init comes last because it fills the lists allocated in findViewById.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_scrip_secretary);
        initView(getLayoutInflater());
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvClearAll = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        viewPager = (ViewPager) findViewById(R.id.vp_msg_list);
        tabWifi = (MsgListTab) findViewById(R.id.tab_wifi);
        tabCarry = (MsgListTab) findViewById(R.id.tab_carry);
        tabNotice = (MsgListTab) findViewById(R.id.tab_notice);

        // The pages are not attached to the window yet, so their children are looked up on each
        // inflated view; all three use one layout and therefore share the same ids.
        lvWifi = viewWifi.findViewById(R.id.lv_msg_list);
        lvCarry = viewCarry.findViewById(R.id.lv_msg_list);
        lvNotice = viewNotice.findViewById(R.id.lv_msg_list);

        tvWifiNull = viewWifi.findViewById(R.id.tv_hint_null);
        tvCarryNull = viewCarry.findViewById(R.id.tv_hint_null);
        tvNoticeNull = viewNotice.findViewById(R.id.tv_hint_null);

        // Allocated here, before init, because getMessageFromeDB clears and refills these lists.
        msgWifiList = new ArrayList<>();
        msgCarryList = new ArrayList<>();
        msgNoticeList = new ArrayList<>();

        // Device kinds decide the page set; the assignment after these reads makes the portable
        // page appear whenever there is no WiFi device, e.g. no devices at all gives pages
        // [portable, notice].
        hasCarryDevice = DevicesManage.getInstance().hasCarryDevice();
        hasWifiDevice = DevicesManage.getInstance().hasWiFiDevice();

        // 没有WIFI设备时总显示便携页
        hasCarryDevice = !hasWifiDevice || hasCarryDevice;

        tvLeft.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.ggq_message);
        tvClearAll.setText(R.string.clear_notice);
        tvNoticeNull.setText(R.string.null_no_notification);

        tabWifi.init(R.string.wifi_scrip, true);
        tabCarry.init(R.string.ble_scrip, false);
        tabNotice.init(R.string.friend_notice, false);
        tabWifi.setHasNewDot(false);
    }

    @Override
    protected void setListener() {
        tabWifi.setOnClickListener(this);
        tabCarry.setOnClickListener(this);
        tabNotice.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvClearAll.setOnClickListener(this);
    }

    @Override
    protected void reLayout() {
    }

    private void initView(LayoutInflater mInflater) {
        // Inflated with no parent so that ViewPageAdapter can attach and detach them itself.
        viewWifi = mInflater.inflate(R.layout.view_msg_list, null);
        viewCarry = mInflater.inflate(R.layout.view_msg_list, null);
        viewNotice = mInflater.inflate(R.layout.view_msg_list, null);
    }

    @Override
    protected void init() {
        // Data is loaded first so the adapters created below are bound to filled lists, and so
        // msgNoticeList already refers to the manager's list when it is handed to
        // NoticeListAdapter.
        getMessageFromeDB();
        // Pages are added as WiFi (if present), portable (if present), then notices last; e.g.
        // WiFi only gives [wifi, notice], which puts the notice page at pager index 1.
        viewPager.removeAllViews();
        viewPageAdapter = new ViewPageAdapter();

        if (hasWifiDevice) {
            viewPageAdapter.addView(viewWifi);
            tabWifi.setVisibility(View.VISIBLE);
            tabWifi.setHasNewDot(false);
            // Selecting tab 0 also marks WiFi notes read in MessageManage.
            updateTab(0);
        } else {
            tabWifi.setVisibility(View.GONE);
            // Without a WiFi page the first page is the portable one, so tab 1 is selected, and
            // marked read, at start.
            tabCarry.setHasNewDot(false);
            updateTab(1);
        }
        if (hasCarryDevice) {
            viewPageAdapter.addView(viewCarry);
            tabCarry.setVisibility(View.VISIBLE);
        } else {
            tabCarry.setVisibility(View.GONE);
        }
        viewPageAdapter.addView(viewNotice);
        viewPager.setAdapter(viewPageAdapter);
        viewPager.setOnPageChangeListener(onPageChangeListener);

        wifiListAdapter = new ScripSecretaryAdapter(this);
        carryListAdapter = new ScripSecretaryAdapter(this);
        noticeListAdapter = new NoticeListAdapter(this, this, msgNoticeList);
        wifiListAdapter.setMessageList(msgWifiList);
        carryListAdapter.setMessageList(msgCarryList);
        lvWifi.setAdapter(wifiListAdapter);
        lvCarry.setAdapter(carryListAdapter);
        lvNotice.setAdapter(noticeListAdapter);
        // Toggles the empty hints, then sets the unread dots from the lists just loaded.
        updateListViewNull();
        resetDotRed();
        // Registered here and unregistered in onDestroy; only the scrip-notice and friend-notice
        // actions trigger a reload in MsgReceiver.
        updateListViewReceiver = new MsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("shop.memobird.printer.UPDATE_FRIEND_LISTVIEW");
        filter.addAction("shop.memobird.printer.UPDATE_FRIEND_NOTICE_LISTVIEW");
        filter.addAction("shop.memobird.printer.UPDATE_SCRIP_NOTICE_LISTVIEW");
        registerReceiver(updateListViewReceiver, filter);

        /**
         * 便签打印点击事件监听
         */
        carryListAdapter.setOnBlePrintLitener(new ScripSecretaryAdapter.OnBlePrintLitener() {
            @Override
            public void onBlePrintClick(CommandData commandData, final int position) {

                // Stores the command and row in fields for the asynchronous callbacks; printing is
                // only attempted when the device found by the note's smart GUID is a Bluetooth
                // device.
                if (commandData != null) {
                    /**
                     *判断蓝牙设备是否可打印
                     */
                    mCommandData = commandData;
                    MessageActivity.this.position = position;
                    if (CommonAPI.isBleDevice(DevicesManage.getInstance().getDeviceByGuid(mCommandData.getSmartGuid()).getType())) {
                        BleDeviceUtil.checkBleDeviceAndPrint(DevicesManage.getInstance().getDeviceByGuid(mCommandData.getSmartGuid()),
                                MessageActivity.this, new BleDeviceUtil.ReturnCanPrintFlag() {
                                    @Override
                                    public void printFlag(boolean canPrintFlag, Activity activity) {
                                        // The loading dialog and print task start only when the
                                        // Bluetooth check reports the printer can print; otherwise
                                        // nothing happens here.
                                        if (canPrintFlag) {
                                            final Dialog dialog = CustomDailogFactory.showLoadingDialog(MessageActivity.this);
                                            BlePrintScripAsyncTask blePrintTask = new BlePrintScripAsyncTask(activity, mCommandData, dialog);
                                            blePrintTask.execute();
                                            blePrintTask.setOnTaskReturnListener(new BlePrintScripAsyncTask.OnTaskReturnListener() {
                                                @Override
                                                public void returnResult(Integer result) {
                                                    // A result of 1 counts as success: the row at the
                                                    // clicked position gets print state 1 through
                                                    // updatePrintState, the list redraws and a success
                                                    // toast shows; any other value shows the failure
                                                    // toast.
                                                    if (result == 1) {
                                                        //修改便签打印状态
                                                        carryListAdapter.getMessageList().get(position).
                                                                updatePrintState(MessageActivity.this, 1);
                                                        carryListAdapter.notifyDataSetChanged();
                                                        showSuccessDialog(MessageActivity.this, MessageActivity.this);

                                                    } else {
                                                        showFailDialog(MessageActivity.this, MessageActivity.this);
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void handSuccess(boolean handAlready, Activity activity, byte[] pngData) {

                                    }
                                });
                    }
                    // Reported for every click that carries command data, whether or not the
                    // device turned out to be a Bluetooth one.
                    CommonAPI.reportEvenByMTA(getApplication(), "NoteAssistant", "BluetoothHandPrint", "蓝牙手动打印");
                }
            }
        });
    }

    /**
     * Each page shows either its list or its empty-state hint, never both; a null or empty list
     * counts as empty.
     */
    private void updateListViewNull() {
        if (msgWifiList != null && msgWifiList.size() > 0) {
            lvWifi.setVisibility(View.VISIBLE);
            tvWifiNull.setVisibility(View.GONE);
        } else {
            lvWifi.setVisibility(View.GONE);
            tvWifiNull.setVisibility(View.VISIBLE);
        }
        if (msgCarryList != null && msgCarryList.size() > 0) {
            lvCarry.setVisibility(View.VISIBLE);
            tvCarryNull.setVisibility(View.GONE);
        } else {
            lvCarry.setVisibility(View.GONE);
            tvCarryNull.setVisibility(View.VISIBLE);
        }
        if (msgNoticeList != null && msgNoticeList.size() > 0) {
            lvNotice.setVisibility(View.VISIBLE);
            tvNoticeNull.setVisibility(View.GONE);
        } else {
            lvNotice.setVisibility(View.GONE);
            tvNoticeNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Note tabs get their dots from the in-memory lists; the notice tab uses the unread count kept
     * by MessageManage.
     */
    private void resetDotRed() {
        tabWifi.setHasNewDot(hasUnreadWifiScrip());
        tabCarry.setHasNewDot(hasUnreadCarryScrip());
        tabNotice.setHasNewDot(MessageManage.getInstance().countUnreadMsgOfFriendNotice() > 0);
    }

    @Override
    protected void onResume() {
        // Cancels message notifications, including the one posted with this fixed id, both when
        // the screen appears and when it stops, so none stay up for messages just viewed.
        MessageManage.getInstance().msgCancleNotify(this);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(19920528);
        super.onResume();
    }

    @Override
    protected void onStop() {
        MessageManage.getInstance().msgCancleNotify(this);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(19920528);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        CommonAPI.PrintLog(TAG + "onDestroy");
        // The null check skips unregistering when init never registered the receiver, since
        // unregistering an unregistered receiver throws.
        if (updateListViewReceiver != null) {
            unregisterReceiver(updateListViewReceiver);//注销广播
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tab_wifi:
                // The fixed tab index is converted to the index of the page actually present;
                // false jumps without animation. updateTab is also called here because
                // onPageSelected does not fire when that page is already current.
                viewPager.setCurrentItem(tabToVpPosition(0), false);
                updateTab(0);
                break;

            case R.id.tab_carry:
                viewPager.setCurrentItem(tabToVpPosition(1), false);
                updateTab(1);
                break;

            case R.id.tab_notice:
                viewPager.setCurrentItem(tabToVpPosition(2), false);
                updateTab(2);
                break;

            case R.id.tv_right:
                UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_MESSAGE2);
                // Clearing depends on currTab: WiFi and notice history are cleared at once, while
                // portable history goes through isClearDialog, which asks first only if unprinted
                // notes exist.
                if (currTab == 0) {//wifi
                    clearWifiScrip();
                } else if (currTab == 1) {//便携
                    isClearDialog();
                } else {//通知
                    clearNotice();
                }
                break;
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Swipes report pager indices, so they are translated back to the logical tab before
            // updating.
            updateTab(vpToTabPosition(position));
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private void updateTab(int tab) {
        // All tabs are deselected first so exactly one of 0..2 is highlighted; the chosen tab
        // loses its dot and its category is marked read in MessageManage. Any other index leaves
        // every tab deselected.
        currTab = tab;
        tabWifi.setTabSelect(false);
        tabCarry.setTabSelect(false);
        tabNotice.setTabSelect(false);
        switch (tab) {
            case 0:
                tabWifi.setTabSelect(true);
                tabWifi.setHasNewDot(false);
                MessageManage.getInstance().setWifiScripNoticeReaded(this);
                break;
            case 1:
                tabCarry.setTabSelect(true);
                tabCarry.setHasNewDot(false);
                MessageManage.getInstance().setBleScripNoticeReaded(this);
                break;
            case 2:
                tabNotice.setTabSelect(true);
                tabNotice.setHasNewDot(false);
                MessageManage.getInstance().setFriendNoticeReaded(this);
                break;
        }
    }

    /**
     * Inverse of tabToVpPosition for the three page sets findViewById allows. Pager 0 is WiFi
     * unless there is no WiFi page (then tab 1). Pager 1 is notices when exactly one note page
     * exists (the XOR), otherwise portable. E.g. WiFi only: pager 1 gives tab 2; both devices:
     * pager 1 gives tab 1; pager 2 passes through.
     */
    private int vpToTabPosition(int vpPosition) {
        int tabPosition = vpPosition;
        if (vpPosition == 0) {
            if (hasWifiDevice || !hasCarryDevice) {
                tabPosition = 0;
            } else {
                tabPosition = 1;
            }
        } else if (vpPosition == 1) {
            if (hasWifiDevice ^ hasCarryDevice) {
                tabPosition = 2;
            } else {
                tabPosition = 1;
            }
        }
        return tabPosition;
    }

    /**
     * Tab 1 is pager 0 when there is no WiFi page and pager 1 otherwise; tab 2 is pager 1 when
     * only one note page exists, else pager 2. E.g. no WiFi device gives pages [portable, notice],
     * so tab 2 maps to 1.
     */
    private int tabToVpPosition(int tabPosition) {
        int vpPosition = tabPosition;
        if (tabPosition == 0) {
            vpPosition = 0;
        } else if (tabPosition == 1) {
            if (hasWifiDevice || !hasCarryDevice) {
                vpPosition = 1;
            } else {
                vpPosition = 0;
            }
        } else if (tabPosition == 2) {
            if (hasWifiDevice ^ hasCarryDevice) {
                vpPosition = 1;
            } else {
                vpPosition = 2;
            }
        }
        return vpPosition;
    }

    /**
     * 获取便签、通知列表数据
     */
    private void getMessageFromeDB() {
        ArrayList<Message> msgTmpList = new ArrayList<>();
        // Note messages for the current user are stored in MessageManage and then read back from
        // it, so the split below works on whatever the manager holds.
        msgTmpList = DBManager.getInstance(this).getMessagelist(3, GlobalInfo.getInstance(this).getCurrentUser().getUserId());
        MessageManage.getInstance().setScripMsgList(msgTmpList);
        ArrayList<Message> scripMsgList = MessageManage.getInstance().getScripMsgList();

        // Cleared and refilled in place, so repeated loads through msgListUpdate do not duplicate
        // entries.
        msgWifiList.clear();
        msgCarryList.clear();
        msgNoticeList.clear();

        for (Message msg : scripMsgList) {
            // A print table id of -1 marks a WiFi note; any other value makes it a portable note,
            // and each portable note starts its own content-fetch task.
            if (msg.getPrintTableID() == -1) {
                msgWifiList.add(msg);
            } else {
                LogUtils.iFromhml("便携纸条：" + msg.toJson());
                msgCarryList.add(msg);
                getPrintScrip(msg);
            }
        }


        ArrayList<Message> friendMsgTmpList = new ArrayList<>();
        friendMsgTmpList = DBManager.getInstance(this).getFriendNoticeMessagelist(GlobalInfo.getInstance(this).getCurrentUser().getUserId());
        MessageManage.getInstance().setFriendNoticeMsgList(friendMsgTmpList);
        // The notice field is replaced with the manager's list rather than refilled.
        msgNoticeList = MessageManage.getInstance().getFriendNoticeMsgList();
    }

    /**
     * 清除wifi便签历史
     */
    public void clearWifiScrip() {
        // Memory and database are cleared only when there is something to clear; otherwise a toast
        // says so. msgListUpdate then reloads from the database to resync lists, dots and hints.
        if (msgWifiList.size() > 0) {
            msgWifiList.clear();
            DBManager.getInstance(this).deletWifiScripNoitce(GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().getUserId());
            msgListUpdate();
        } else {
            showShortToast(R.string.no_notice_clear);
        }
    }

    /**
     * 清除便携便签历史
     */
    public void clearCarryScrip() {
        // No emptiness check here; isClearDialog calls this only when the portable list is
        // non-empty.
        msgCarryList.clear();
        DBManager.getInstance(this).deletBleScripNoitce(GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().getUserId());
        msgListUpdate();
    }

    /**
     * 清除消息通知历史
     */
    public void clearNotice() {
        if (msgNoticeList.size() > 0) {
            msgNoticeList.clear();
            // Notice history is held as two stored kinds, add notices and result notices, and both
            // are deleted.
            DBManager.getInstance(this).deleteFriendAddNoitce(GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().getUserId());
            DBManager.getInstance(this).deleteFriendResultNoitce(GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().getUserId());
            msgListUpdate();
        } else {
            showShortToast(R.string.no_notice_clear);
        }
    }

    //便携纸条取数据
    public void getPrintScrip(Message msg) {
        // The single message is wrapped in a list because the task takes a list; the result
        // callback is empty, so finishing the fetch does not refresh this screen.
        ArrayList<Message> mList = new ArrayList<Message>();
        mList.add(msg);
        //获取纸条内容的异步任务
        GetCarryScripAsyncTask getIDataTask = new GetCarryScripAsyncTask(mList, this);
        getIDataTask.execute();
        getIDataTask.setResultListenner(new GetCarryScripAsyncTask.OnResultListenner() {
            @Override
            public void onResult(Integer result) {
            }
        });
    }

    private boolean hasUnreadWifiScrip() {
        for (Message msg : msgWifiList) {
            // A note is unread when its state is 0 and its sender id differs from its recipient
            // id, so notes sent to oneself never raise a dot; the first match ends the scan.
            if (msg.getState() == 0 && msg.getUserID() != msg.getToUserID()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same unread rule as hasUnreadWifiScrip, applied to portable notes.
     */
    private boolean hasUnreadCarryScrip() {
        for (Message msg : msgCarryList) {
            if (msg.getState() == 0 && msg.getUserID() != msg.getToUserID()) {
                return true;
            }
        }
        return false;
    }

    private void msgListUpdate() {
        // Full resync: reload from the database, rebind all three adapters (notices to the
        // manager's current list), refresh them, recompute dots, reapply the current tab (clearing
        // its dot and marking it read again), then toggle empty hints.
        getMessageFromeDB();
        wifiListAdapter.setMessageList(msgWifiList);
        carryListAdapter.setMessageList(msgCarryList);
        noticeListAdapter.setMessageList(MessageManage.getInstance().getFriendNoticeMsgList());
        wifiListAdapter.notifyDataSetChanged();
        carryListAdapter.notifyDataSetChanged();
        noticeListAdapter.notifyDataSetChanged();
        resetDotRed();
        updateTab(currTab);
        updateListViewNull();
    }

    public void isClearDialog() {
        // Builds the confirmation dialog up front but shows it only when unprinted portable notes
        // exist; the first button clears and closes, the second only closes.
        boolean has_unprint = false;
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_two_button, null);
        TextView tv_message = (TextView) layout.findViewById(R.id.tv_message);
        tv_message.setText(R.string.is_clear);
        StrokeTextView dialog_btn_1 = (StrokeTextView) layout.findViewById(R.id.dialog_btn_1);
        StrokeTextView dialog_btn_2 = (StrokeTextView) layout.findViewById(R.id.dialog_btn_2);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
        iv_close.setVisibility(View.GONE);
        dialog_btn_1.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        dialog_btn_2.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        final Dialog mDialog = CustomDailogFactory.createDialog(this, layout, false);
        // Tapping outside the dialog closes it without clearing anything.
        mDialog.setCanceledOnTouchOutside(true);
        dialog_btn_1.setOnClickListener(new View.OnClickListener() {//清除记录
            @Override
            public void onClick(View v) {
                clearCarryScrip();
                mDialog.cancel();
            }
        });
        dialog_btn_2.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        // The scan stops at the first note with print state 0. E.g. three notes with one
        // unprinted: the dialog shows; all printed: history is cleared without asking; empty list:
        // only the toast.
        for (Message msg : msgCarryList) {//是否存在未打印的便签
            if (msg.getPrintState() == 0) {
                has_unprint = true;
                break;
            }
        }
        if (msgCarryList.size() > 0 && has_unprint) {
            mDialog.show();
        } else if (msgCarryList.size() > 0) {
            clearCarryScrip();
        } else {
            showShortToast(R.string.no_notice_clear);
        }
    }

    /**
     * Serves a fixed list of pre-inflated views in the order they were added; each page's key is
     * the view itself, which is why isViewFromObject compares identity.
     */
    class ViewPageAdapter extends PagerAdapter {
        List<View> viewList = new ArrayList<>();

        public void addView(View view) {
            viewList.add(view);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in viewList, so instantiateItem can attach it again
            // when the page comes back.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    }

    /**
     * 接收广播，更新视图
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            CommonAPI.PrintLog(TAG, " 接收到广播 MsgReceiver------->");
            if (intent == null) return;
            CommonAPI.PrintLog(TAG, " 接收到广播getAction=" + intent.getAction());
            // Note and friend-notice updates both run the same full reload; the third registered
            // action and any other action are only logged.
            if ("shop.memobird.printer.UPDATE_SCRIP_NOTICE_LISTVIEW".compareTo(intent.getAction()) == 0) {
                //更新图文消息列表
                msgListUpdate();
            } else if ("shop.memobird.printer.UPDATE_FRIEND_NOTICE_LISTVIEW".compareTo(intent.getAction()) == 0) {

                msgListUpdate();
            }
        }
    }

    /**
     * 蓝牙打印结果提示
     */
    private void showSuccessDialog(final Context mContext, final Activity activity) {
        // Reports the Bluetooth print result as a centred toast rather than a dialog.
        ToastUtils.showCenter(mContext, mContext.getString(R.string.send_success));
    }

    private void showFailDialog(final Context mContext, final Activity activity) {
        ToastUtils.showCenter(mContext, mContext.getString(R.string.send_fail));
    }

    /**
     * 蓝牙打印相关
     */
    private CommandData mCommandData = null;
    /**
     * Row index of the latest Bluetooth print click, set together with mCommandData before the
     * device check.
     */
    private int position;//蓝牙打印



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
