/*
 * Builds and shows the app's custom dialogs through static helpers: Wi-Fi setup and bind-device
 * hints, a friend picker, a device picker, a QR text input, an update prompt, consent prompts for
 * Bluetooth and Wi-Fi, and a generic ok/cancel question. Most helpers inflate a layout, fill its
 * texts and button drawables, wrap it with createDialog (centred, screen width minus 50dp,
 * transparent window) and attach click listeners that close the dialog and call one method of a
 * small callback interface. The device picker writes the chosen device into the EditingScrip
 * singleton on every tap. The two consent dialogs share one SharedPreferences file in which each
 * agreement is remembered.
 */
package shop.memobird.printer.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.DialogDeviceListAdapter;
import shop.memobird.printer.adpter.FriendListSimpleAdapter;
import shop.memobird.printer.bean.data.AppVersion;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.mine.device.AddDeviceActivity;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.utils.LanguageUtil;
import shop.memobird.printer.utils.StringUtil;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * 创建对话框
 */
public class CustomDailogFactory {

    /**
     * Cap on the QR content measured in bytes of the platform default charset, not in characters;
     * the text watcher in showQrDialog enforces it, and the initial hint text appends this number
     * to the notice string.
     */
    private static final int qr_MaxByteNum = 80;

    /**
     * Two-button callback: oneBtn answers the first button (agree or ok) and twoBtn the second
     * (disagree or cancel); the consent dialogs and createAskDialog use it.
     */
    public interface DialogClickCallBack
    {
        void oneBtn();
        void twoBtn();
    }
    /**
     * DialogClickCallBack plus cancelBtn, which showWifiConfigDialog calls when the close icon is
     * tapped.
     */
    public interface DialogClickCallBack3
    {
        void oneBtn();
        void twoBtn();

        void cancelBtn();
    }
    public interface DialogClickCallBack2
    {
        void okBtn();
        void cancelBtn();
    }
    /**
     * Receives the trimmed, non-empty text typed into the QR dialog.
     */
    public interface QrDialogListener
    {
        void ok(String qrContent);
    }
    /**
     * Receives the Friend picked in showFriendListDialog, which can be the current user wrapped as
     * a Friend.
     */
    public interface ReturnSelectFriend {
        void returnFriend(Friend friend);
    }

    /** 创建配置WiFi的提示对话框（两个按钮和关闭按钮）
     * @param activity
     * @param dialogClickLinstner 对话框两个按钮与关闭按钮的回调事件
     */
    public static void showWifiConfigDialog(final Activity activity, final DialogClickCallBack3 dialogClickLinstner) {
        // Every handler below dismisses the dialog before calling the callback, so a callback that
        // opens another dialog or activity starts with this one already closed. The dialog is
        // created cancelable, so the back key closes it without calling any callback.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.dialog_two_button, null);// 得到加载view
        TextView tv_message = (TextView) v.findViewById(R.id.tv_message);
        TextView tv_message1 = (TextView) v.findViewById(R.id.tv_message1);
        tv_message1.setVisibility(View.VISIBLE);
        tv_message.setText(activity.getString(R.string.device_bound_config_wifi));
        tv_message1.setText(activity.getString(R.string.device_bound_config_wifi2));
        StrokeTextView btn1 = (StrokeTextView) v.findViewById(R.id.dialog_btn_1);
        btn1.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btn1.resetText(activity.getString(R.string.no_need_config));

        StrokeTextView btn2 = (StrokeTextView) v.findViewById(R.id.dialog_btn_2);
        btn2.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btn2.resetText(activity.getString(R.string.go_to_config));

        ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);

        // 创建自定义样式dialog
        final Dialog dialog = CustomDailogFactory.createDialog(activity, v, true);
        // Showing before the listeners are attached works because clicks are only handled after
        // this method returns to the UI thread's message loop.
        dialog.show();

        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogClickLinstner.oneBtn();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogClickLinstner.twoBtn();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogClickLinstner.cancelBtn();
            }
        });
    }

    /**
     * create a Dialog with parent context
     *
     * @param mActivity ：as the parent context of the created dialog
     * @param contentView
     * @param proCancel whether the dialog is cancelable
     * @return :返回创建的Dialog
     */
    public static Dialog createDialog(Activity mActivity, View contentView, boolean proCancel) {
        // The transparent window background means only the inflated layout's own background is
        // visible around the content.
        Dialog dialog = new Dialog(mActivity, R.style.dialog_style);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setContentView(contentView);
        dialog.setCancelable(proCancel);
        // The display width is in pixels and 50dp is converted with dip2px; for example, on a
        // 1080px wide screen where 50dp converts to 150px the dialog ends up 930px wide.
        Display d = mActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = d.getWidth() - CommonAPI.dip2px(mActivity,50); // 宽度设置为屏幕宽度减去50dp
        // Writing lp back with setAttributes is what applies the changed width to the window.
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public static Dialog showLoadingDialog(Context mContext)
    {
        // Returns null when the context is null, so callers must check before showing it. The
        // dialog is not shown here; back cancels it, but touches outside it do not.
        Dialog dialog=null;
        if(mContext!=null)
        {
            View v = ((LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_circle_loading, null);

            dialog = new Dialog(mContext, R.style.paringTheme);
            dialog.setCancelable(true);
            dialog.setContentView(v);

            dialog.setCanceledOnTouchOutside(false);
        }

        return dialog;
    }

    public static Dialog CreateDialogBottom(Activity mActivity, View contentView, boolean proCancel) {
        // Full-width variant anchored to the bottom of the screen with the dialog_anim window
        // animation. Unlike createDialog, proCancel only controls cancelling on an outside touch;
        // setCancelable is left at the Dialog default, so back still cancels.
        Dialog dialog = new Dialog(mActivity, R.style.dialog_style);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(proCancel);
        Display d = mActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(lp);
        return dialog;
    }


    public static void showBondDeviceDialog(final Activity activity) {
        // Not cancelable with back; only the bind button, which opens AddDeviceActivity, or the
        // close icon ends it.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.dialog_hint2, null);// 得到加载view
        TextView tv_message = (TextView) v.findViewById(R.id.tv_message);
        ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
        tv_message.setText(activity.getString(R.string.hint_bond_device_first));
        StrokeTextView btn_bind = (StrokeTextView) v.findViewById(R.id.dialog_ok);
        btn_bind.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btn_bind.resetText(activity.getString(R.string.bind_it));

        // 创建自定义样式dialog
        final Dialog mDialog = createDialog(activity, v, false);

        btn_bind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(activity, AddDeviceActivity.class);
                activity.startActivity(it);
                // overridePendingTransition(0,0) removes the switch animation, and the dialog is
                // cancelled right after starting the activity so it does not stay over the host
                // screen.
                activity.overridePendingTransition(0,0);
                mDialog.cancel();

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }


    /**
     * 显示好友列表对话框
     */
    public static void showFriendListDialog(final Activity activity, final ReturnSelectFriend returnSelectFriend) {

        // Lists the current user and the friends held by the FriendsManage singleton; tapping a
        // row closes the dialog and hands that Friend back.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.dialog_device_list, null);// 得到加载view

        ListView list_device = (ListView) v.findViewById(R.id.listview_device_list);
        MyTextView tv_title = (MyTextView) v.findViewById(R.id.tv_title);
        LinearLayout ll_close= (LinearLayout) v.findViewById(R.id.ll_btn_ok);
        ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
        ll_close.setVisibility(View.GONE);
        tv_title.setText(activity.getString(R.string.choose_friends));



        // The current user is copied into a Friend and handed to addToFriendListFirstPosition, so
        // the picker offers the user as a choice together with the friends; this goes through the
        // shared FriendsManage instance and runs on every call.
        GuGuUser user=GlobalInfo.getInstance(activity).getCurrentUser();
        Friend me=new Friend();
        me.setUserCode(user.getUserCode());
        me.setUserId(user.getUserId());
        me.setUserName(user.getUserName());
        me.setUserId(user.getUserId());
        me.setPic(user.getPic());
        FriendsManage.getInstance().addToFriendListFirstPosition(me);

        // The ListView position indexes straight into this list in the click handler, so the
        // adapter must show the rows in the list's order.
        final  ArrayList<Friend> friendList=FriendsManage.getInstance().getFriendList();
        list_device.setAdapter(new FriendListSimpleAdapter(activity,activity, friendList));

        final Dialog mDialog = createDialog(activity, v, false);



        iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.cancel();

            }
        });


        list_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mDialog.cancel();
                // The dialog is cancelled before the null check, so a tap always closes it even
                // when no callback was passed.
                if(returnSelectFriend!=null){
                    returnSelectFriend.returnFriend(friendList.get(i));
                }

            }
        });
        /**按返回键时关闭当前页面*/
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Back (first press only, repeat count 0) finishes the whole host activity instead
                // of just closing the dialog; returning true consumes the key so the default
                // handling does not run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    activity.finish();
                    return true;
                }
                return false;
            }
        });
        mDialog.setCancelable(false);
        mDialog.show();
    }


    /**
     * 显示输入内容的对话框
     *
     */
    public static void showQrDialog(final Activity activity, final QrDialogListener qrDialogListener) {
        // The watcher keeps the input within qr_MaxByteNum bytes and keeps the remaining budget
        // shown in tv_char_count.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.dialog_input_text2, null);// 得到加载view

        final EditText editQr = (EditText) v.findViewById(R.id.et_content);
        StrokeTextView btn_ok = (StrokeTextView) v.findViewById(R.id.dialog_ok);
        btn_ok.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btn_ok.resetText(activity.getString(R.string.generate_qr_code));
        ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
        final TextView tv_char_count = (TextView) v.findViewById(R.id.tv_char_count);
        // The initial hint is the notice string followed directly by the byte cap, for example the
        // notice text plus "80".
        final String notice = activity.getString(R.string.char_number_notice) + qr_MaxByteNum;
        tv_char_count.setText(notice);

        final Dialog mDialog = createDialog(activity, v, false);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Empty or whitespace-only input shows a toast instead of calling the listener,
                // yet the dialog closes in both cases, so the user has to reopen it to try again.
                String content = editQr.getText().toString().trim();
                if (content.length() > 0) {
                    qrDialogListener.ok(content);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.qr_is_null), Toast.LENGTH_SHORT).show();
                }
                // The keyboard is hidden before cancelling so it does not stay over the activity
                // once the dialog is gone.
                CommonAPI.hideSoftKeyboard(activity,editQr);
                mDialog.cancel();

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CommonAPI.hideSoftKeyboard(activity,editQr);
                mDialog.cancel();

            }
        });

        editQr.addTextChangedListener(new TextWatcher() { // 设置二维码内容的监听器

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                byte[] gbkBuf;
                // getBytes() uses the platform default charset, which on Android is UTF-8, where a
                // Chinese character takes 3 bytes; this is the basis of the bytes/3 estimate
                // below.
                gbkBuf = s.toString().getBytes(); //字符按默认编码存储在字节数组里
                int lr = gbkBuf.length; //字节数组的长度
                // On overflow the text is cut back to s.subSequence(0, start), dropping the run
                // just inserted and anything after the insertion point. setText fires this watcher
                // again with the shorter text, which then takes one of the other branches.
                // Example: with 78 bytes present, typing one Chinese character gives 81 > 80, so
                // that character is removed and a toast is shown.
                if (lr > qr_MaxByteNum) { //当字节数超过qr_MaxByteNum时删除超出的部分
                    CharSequence ignore = s.subSequence(start, start + count);
                    CharSequence newCharSequence = s.subSequence(0, start);
                    editQr.setText(newCharSequence);
                    Toast.makeText(activity, activity.getString(R.string.char_over_limit), Toast.LENGTH_SHORT).show();
                    editQr.setSelection(newCharSequence.length()); //设置光标在最后位为置
                } else if ("".equals(editQr.getText().toString())) {
                    tv_char_count.setText(notice);
                } else {
                    // 计算还能输入中文个数，剩余字节/3
                    int byteLeft = (qr_MaxByteNum - lr);
                    // Example: "abc" is 3 bytes, so byteLeft = 80 - 3 = 77 and charLeft = 77 / 3 =
                    // 25 with integer division; both numbers are shown between the three resource
                    // strings.
                    int charLeft = byteLeft / 3;
                    String letf = activity.getString(R.string.char_limit_notice) + " " + charLeft + " " + activity.getString(R.string.char_limit_chinese) + byteLeft + " " + activity.getString(R.string.char_limit_characters);
                    tv_char_count.setText(letf);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mDialog.show();

    }


    /**
     * 显示更新程序的提示的对话框
     */
    public static void showUpdateDialog(final Activity activity, final AppVersion appVersion) {
        // A null version shows nothing. The release note is picked by device language in the order
        // Thai, Korean, Traditional Chinese, then English for everything else; each case falls
        // back to the generic hint_update_soft text when its note is null or empty.
        if (appVersion == null) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.dialog_update_prompt, null);// 得到加载view

        TextView tv_message =  v.findViewById(R.id.tv_message);
        if (LanguageUtil.isTH(activity.getApplicationContext())) {
            if (!StringUtil.isNullOrEmpty(appVersion.getReleaseNoteByThai())) {
                tv_message.setText(appVersion.getReleaseNoteByThai());
            } else {
                tv_message.setText(activity.getString(R.string.hint_update_soft));
            }
        } else if (LanguageUtil.isKo(activity.getApplicationContext())) {
            if (!StringUtil.isNullOrEmpty(appVersion.getReleaseNoteByKorean())) {
                tv_message.setText(appVersion.getReleaseNoteByKorean());
            } else {
                tv_message.setText(activity.getString(R.string.hint_update_soft));
            }
        } else if (LanguageUtil.isZhTW(activity.getApplicationContext())) {
            if (!StringUtil.isNullOrEmpty(appVersion.getReleaseNoteByTraditional())) {
                tv_message.setText(appVersion.getReleaseNoteByTraditional());
            } else {
                tv_message.setText(activity.getString(R.string.hint_update_soft));
            }
        }else {
            if (!StringUtil.isNullOrEmpty(appVersion.getReleaseNoteByEnglish())) {
                tv_message.setText(appVersion.getReleaseNoteByEnglish());
            } else {
                tv_message.setText(activity.getString(R.string.hint_update_soft));
            }
        }

        StrokeTextView bt_ok = v.findViewById(R.id.dialog_ok);
        bt_ok.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        bt_ok.resetText(activity.getString(R.string.yes));
        ImageView iv_close = (ImageView) v.findViewById(R.id.dialog_cancel);
        final Dialog mDialog = createDialog(activity, v, false);

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
                // clientFlag 1 marks a forced update; in that case openAppRating also closes this
                // activity after opening the store.
                openAppRating(activity, appVersion.getClientFlag() == 1 ? true : false);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing a forced update leaves the app: the activity finishes, and calling
                // onTerminate directly only runs the Application's own override of that callback.
                // For an optional update the close icon just cancels the dialog.
                if (appVersion.getClientFlag() == 1) {
                    // 强制更新时关闭则退出应用
                    activity.finish();
                    activity.getApplication().onTerminate();
                } else {
                    if (activity != null && !activity.isFinishing()) {
                        mDialog.cancel();
                    }

                }
            }
        });
        // Showing a dialog for an activity that is finishing would fail on its window token, so
        // the show is guarded.
        if (activity != null && !activity.isFinishing()) {
            mDialog.show();
        }

        // The dialog was already created non-cancelable by createDialog; this keeps back from
        // dismissing a forced update.
        if (appVersion.getClientFlag() == 1) {
            mDialog.setCancelable(false);
        }
    }

    private static void openAppRating(Activity context, boolean isForceUpdate) {
        // Asks the PackageManager for activities that can view a market details URI for this app's
        // own package, and launches the first one that belongs to the store app's package
        // explicitly, in a new, cleared task.
        String packageName = context.getPackageName();
        Intent n = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        boolean isMarketAvailable = false;
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfos = pm.queryIntentActivities(n, 0);
        for (ResolveInfo info : resInfos) {
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activity = info.activityInfo;
                ComponentName componentName = new ComponentName(activity.applicationInfo.packageName,
                        activity.name);
                n.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                n.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                n.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                n.setComponent(componentName);
                context.startActivity(n);
                isMarketAvailable = true;
                break;
            }
        }
        // With no store app installed, the same details page is opened as a web address by
        // whatever handles a view intent; if nothing can, startActivity throws.
        if (!isMarketAvailable) {
            Intent n1 = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(n1);
        }
        // For a forced update the calling activity is finished after the store is launched, so the
        // user cannot keep using this screen.
        if (isForceUpdate) {
            context.finish();
            context.getApplication().onTerminate();
        }
    }


    public static void showDeviceListDialog(final Activity mActivity, final ArrayList<Device> deviceList, final GuGuUser toUser, final OnSelectDeviceResultListener onSelectDeviceResultListener) {

        // Does nothing unless toUser is non-null. deviceList must be non-empty: the first device
        // is checked and stored as the target in EditingScrip before the user taps anything, and
        // get(0) throws on an empty list.
        if (toUser != null) {
            {
                LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                View v = layoutInflater.inflate(R.layout.dialog_device_list, null);// 得到加载view

                TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                ListView list_device = (ListView) v.findViewById(R.id.listview_device_list);
                // Every checked flag is cleared before one is set, here and on each tap, so
                // exactly one device is checked at a time; the ok handler depends on that.
                clearCheckedFlag(deviceList);
                deviceList.get(0).setChecked(true);
                EditingScrip.getInstance(mActivity.getApplicationContext()).setToDevice(deviceList.get(0));

                // The adapter also receives toUser's display name alongside the devices.
                final DialogDeviceListAdapter deviceListAdapter = new DialogDeviceListAdapter(mActivity, mActivity, deviceList, toUser.getUserNameFroShow());
                list_device.setAdapter(deviceListAdapter);
                StrokeTextView ll_close = (StrokeTextView) v.findViewById(R.id.dialog_ok);
                ll_close.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
                ll_close.resetText(mActivity.getString(R.string.ok));

                final Dialog mDialog = createDialog(mActivity, v, false);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // 设备较少时按设备数调整对话框高度
                if (deviceList != null && deviceList.size() < 6) {
                    // Heights are in dp: up to 2 devices get 280; 3 to 5 add 50 per device beyond
                    // 2, e.g. 4 devices gives 280 + (4 - 2) * 50 = 380dp. With 6 or more devices
                    // the view keeps the layout's own sizing.
                    int h = 280;

                    if (deviceList.size() > 2) {
                        lp.height = CommonAPI.dip2px(mActivity, 280 + (deviceList.size() - 2) * 50);
                    } else {
                        lp.height = CommonAPI.dip2px(mActivity, h);
                    }
                    CommonAPI.PrintLog("DialogDeviceList lp.height=" + lp.height);
                    v.setLayoutParams(lp);
                }


                ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
                iv_close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The close icon cancels without notifying the listener, but EditingScrip
                        // already holds the last tapped device.
                        mDialog.cancel();

                    }
                });
                ll_close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {


                        // Nothing is saved or returned without a listener. For the checked device,
                        // when the recipient is the current user (user ids compared with ==), its
                        // guid is stored as the general device through DevicesManage, and then the
                        // listener receives the device.
                        if (onSelectDeviceResultListener != null) {
                            for (int i = 0; i < deviceList.size(); i++) {
                                if (deviceList.get(i).isChecked()) {
                                    if (GuGuUser.getCurrentUser(mActivity).getUserId() == toUser.getUserId()) {

                                        String devicename = deviceList.get(i).getGuid();
                                        DevicesManage.getInstance().savaGenaralDevice(devicename, mActivity);
                                    }
                                    onSelectDeviceResultListener.returnResult(deviceList.get(i));
                                }
                            }
                        }

                        mDialog.cancel();

                    }
                });

                list_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A tap moves the check to the tapped row, updates EditingScrip right away
                        // and redraws the list so the new check mark shows.
                        clearCheckedFlag(deviceList);
                        deviceList.get(position).setChecked(true);
                        EditingScrip.getInstance(mActivity).setToDevice(deviceList.get(position));
                        deviceListAdapter.notifyDataSetChanged();

                    }
                });
                mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        // Back is handled here because setCancelable(false) below makes the
                        // default handling ignore it; this closes only the dialog, without
                        // notifying the listener.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            mDialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                mDialog.setCancelable(false);
                mDialog.show();
            }
        }

    }

    public interface OnSelectDeviceResultListener {
        void returnResult(Device device);
    }


    /**
     * Resets the flag on every Device in the list; a null list would throw here.
     */
    private static void clearCheckedFlag(ArrayList<Device> deviceList) {
        for (Device device : deviceList) {
            device.setChecked(false);
        }
    }

    /**
     * Shows the scan-QR hint image; only the close icon is wired, and it calls cancelBtn before
     * cancelling. Back does not close the dialog.
     */
    public static void showBindDeviceAlertDialog(final Activity mContext,final DialogClickCallBack2 dialogClickCallBack2) {

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View v = layoutInflater.inflate(R.layout.dialog_hint_image2, null);// 得到加载view

        TextView tv_message = (TextView) v.findViewById(R.id.tv_message);

        ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
        ImageView iv_hint = (ImageView) v.findViewById(R.id.iv_hint);
        tv_message.setText(mContext.getString(R.string.hint_press_btn_and_scan_qr_code));
        iv_hint.setImageResource(R.drawable.scan_qr);
        // 创建自定义样式dialog
        final Dialog mDialog = createDialog(mContext, v, false);


        iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialogClickCallBack2 != null) {
                    dialogClickCallBack2.cancelBtn();

                }
                mDialog.cancel();


            }
        });

        mDialog.show();

    }

    /**
     * Shows the given text as the message. The ok button gets its text but is hidden, so the close
     * icon is the only way out, and it calls cancelBtn first.
     */
    public static void showScanResult(final Activity mContext,String content,final DialogClickCallBack2 dialogClickCallBack2) {

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View v = layoutInflater.inflate(R.layout.dialog_hint2, null);// 得到加载view

        TextView tv_message = (TextView) v.findViewById(R.id.tv_message);

        ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
        StrokeTextView btn_ok = (StrokeTextView) v.findViewById(R.id.dialog_ok);
        btn_ok.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        tv_message.setText(content);
        btn_ok.resetText(mContext.getString(R.string.back));
        btn_ok.setVisibility(View.GONE);

        // 创建自定义样式dialog
        final Dialog mDialog = createDialog(mContext, v, false);


        iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialogClickCallBack2 != null) {
                    dialogClickCallBack2.cancelBtn();

                }
                mDialog.cancel();


            }
        });

        mDialog.show();

    }

    /**
     * 显示蓝牙使用协议提示对话框，已同意过则直接回调 oneBtn
     *
     * @param activity the activity to display its calling dialog
     * @param dialogClickCallBack   the callback for the agree and disagree buttons
     */
    public static void showBlePermissionDialog(final Activity activity, final DialogClickCallBack dialogClickCallBack) {
        // Consent is remembered under the key ble_agreement in the preferences file shared with
        // showWiFiPermissionDialog. The close icon is hidden and the dialog is not cancelable, so
        // only the agree and disagree buttons end it.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.dialog_two_button, null);// 得到加载view
        TextView tv_message = (TextView) v.findViewById(R.id.tv_message);
        StrokeTextView btn1 = (StrokeTextView) v.findViewById(R.id.dialog_btn_1);
        ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
        StrokeTextView btn2 = (StrokeTextView) v.findViewById(R.id.dialog_btn_2);
        iv_close.setVisibility(View.GONE);
        btn1.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btn2.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btn1.resetText(activity.getString(R.string.agree));
        btn2.resetText(activity.getString(R.string.dont_agree));
        tv_message.setText(activity.getString(R.string.ble_agreement));

        final Dialog mDialog = CustomDailogFactory.createDialog(activity, v, false);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the agreement is stored, so it is called even if saving
                // fails.
                if (dialogClickCallBack != null) {
                    dialogClickCallBack.oneBtn();
                }
                SharedPreferences sp = activity.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("ble_agreement", true);
                // commit writes synchronously, so the stored true is on disk before the dialog is
                // dismissed and later calls skip the dialog.
                editor.commit();
                mDialog.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickCallBack != null) {
                    dialogClickCallBack.twoBtn();
                }
                mDialog.dismiss();
            }
        });

        // The dialog is always built, but once agreement is stored it is never shown: oneBtn is
        // called directly, just as if agree had been tapped.
        SharedPreferences setting = activity.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE);
        boolean isAgree = setting.getBoolean("ble_agreement", false);
        if (!isAgree) {
            mDialog.show();
        } else {
            if (dialogClickCallBack != null) {
                dialogClickCallBack.oneBtn();
            }
        }
    }

    /**
     * 显示WiFi使用协议提示对话框，已同意过则直接回调 oneBtn
     *
     * @param activity the activity to display its calling dialog
     * @param dialogClickCallBack   the callback for the agree and disagree buttons
     */
    public static void showWiFiPermissionDialog(final Activity activity, final DialogClickCallBack dialogClickCallBack) {
        // Same flow as showBlePermissionDialog, using the key wifi_agreement in the same
        // preferences file, so the two consents are stored and checked independently.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.dialog_two_button, null);// 得到加载view
        TextView tv_message = (TextView) v.findViewById(R.id.tv_message);
        StrokeTextView btn1 = (StrokeTextView) v.findViewById(R.id.dialog_btn_1);
        ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
        StrokeTextView btn2 = (StrokeTextView) v.findViewById(R.id.dialog_btn_2);
        iv_close.setVisibility(View.GONE);
        btn1.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btn2.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btn1.resetText(activity.getString(R.string.agree));
        btn2.resetText(activity.getString(R.string.dont_agree));
        tv_message.setText(activity.getString(R.string.wifi_agreement));

        final Dialog mDialog = CustomDailogFactory.createDialog(activity, v, false);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickCallBack != null) {
                    dialogClickCallBack.oneBtn();
                }
                SharedPreferences sp = activity.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("wifi_agreement", true);
                editor.commit();
                mDialog.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickCallBack != null) {
                    dialogClickCallBack.twoBtn();
                }
                mDialog.dismiss();
            }
        });

        SharedPreferences setting = activity.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE);
        boolean isAgree = setting.getBoolean("wifi_agreement", false);
        if (!isAgree) {
            mDialog.show();
        } else {
            if (dialogClickCallBack != null) {
                dialogClickCallBack.oneBtn();
            }
        }
    }

    /**
     * 创建带标题和内容的询问对话框（不显示关闭按钮）
     *
     * @param activity the activity to display its calling dialog
     * @param title the integer resource of title
     * @param content the integer resource of content
     * @param onConfirmClickLinstner   the callback for the ok and cancel buttons
     */
    public static void createAskDialog(Activity activity, int title, int content, final DialogClickCallBack onConfirmClickLinstner) {
        // Same as the full version with the close icon hidden.
        createAskDialog(activity, title, content, false, onConfirmClickLinstner);
    }

    /**
     * 创建带确定、取消按钮的询问对话框
     *
     * @param activity            the activity to display its calling dialog
     * @param title               the integer resource of title
     * @param content             the integer resource of content
     * @param isShowClose         whether the close button is shown
     * @param onConfirmClickLinstner  the callback for the ok and cancel buttons
     */
    public static void createAskDialog(Activity activity, int title, int content, boolean isShowClose,
                                       final DialogClickCallBack onConfirmClickLinstner) {
        // title and content are string resource ids resolved with getString, so they must be valid
        // ids. The dialog is cancelable: back, or the close icon when shown, closes it without
        // calling either callback method.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.dialog_two_button, null);// 得到加载view
        TextView tv_message = (TextView) v.findViewById(R.id.tv_message);
        TextView tv_message1 = (TextView) v.findViewById(R.id.tv_message1);
        ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
        // The close icon's visibility is set explicitly in both cases, so the layout's default
        // does not matter.
        if(isShowClose) iv_close.setVisibility(View.VISIBLE);
        else iv_close.setVisibility(View.GONE);
        tv_message1.setVisibility(View.VISIBLE);
        tv_message.setText(activity.getString(title));
        tv_message1.setText(activity.getString(content));
        StrokeTextView btn1 = (StrokeTextView) v.findViewById(R.id.dialog_btn_1);
        btn1.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btn1.resetText(activity.getString(R.string.ok));
        StrokeTextView btn2 = (StrokeTextView) v.findViewById(R.id.dialog_btn_2);
        btn2.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btn2.resetText(activity.getString(R.string.cancel));

        // 创建自定义样式dialog
        final Dialog dialog = CustomDailogFactory.createDialog(activity, v, true);
        dialog.show();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissed before the callback, as with the other two-button dialogs, so the
                // callback may open another dialog right away.
                dialog.dismiss();
                onConfirmClickLinstner.oneBtn();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                onConfirmClickLinstner.twoBtn();
            }
        });
    }
}
