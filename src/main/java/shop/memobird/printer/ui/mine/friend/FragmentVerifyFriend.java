/*
 * Runs the page where the user writes a verification message to one chosen user and sends it.
 * onCreateView reads the target user id and a caller tag from the arguments, and findViewById
 * prefills the message with the current user's name. Send checks direct-connect mode and blank
 * text, then sendVerifyMessage encodes the text and runs SendFriendVerifyAsyncTask. The returned
 * status chooses either a success dialog or a failure dialog whose button sends again. Leaving the
 * page finishes the activity when the caller tag equals NewQrScanActivity.TAG, and otherwise pops
 * back to the search page.
 */
package shop.memobird.printer.ui.mine.friend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.qr.NewQrScanActivity;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.mine.friend.task.SendFriendVerifyAsyncTask;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.PrefixedEditText;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * 发送好友验证界面
 */
public class FragmentVerifyFriend extends BaseFragment  {


    /**
     * Page name that AddFriendActivity compares on Back, and the analytics page name.
     */
    private final String TAG = FragmentVerifyFriend.class.getSimpleName();
    private TextView tvTitle;
    private TextView tvSend;
    private ImageView ivBack;
    private TextView tvBack;
    private PrefixedEditText etVerifyContent;
    private RelativeLayout rlfriendInfo;
    private TextView tvFriendName;
    private ImageView ivCancel;
    /**
     * Read from the "userId" argument on every onCreateView. A reused instance therefore picks up
     * the id AddFriendActivity wrote into its arguments once its view is built again. It stays 0
     * if no id was ever set.
     */
    private int friendUserId;
    /**
     * Read from the "activity_add_friend" argument. AddFriendActivity's bundle holds only
     * "userId", so on that path this is null and leaving the page returns to the search page.
     */
    private String from;

    public FragmentVerifyFriend() {

    }

    public FragmentVerifyFriend(BaseApplication mApplication, Activity mActivity, Context mContext) {
        super(mApplication, mActivity, mContext);
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAPI.PrintLog(TAG, "____onCreate");
    }

    @Override
    protected void findViewById() {
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvBack = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSend = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle.setText(getString(R.string.friend_verify));
        etVerifyContent = (PrefixedEditText) findViewById(R.id.et_verify_content);
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSend.setText(R.string.send);
        rlfriendInfo = (RelativeLayout) findViewById(R.id.rl_friend_info);
        tvFriendName = (TextView) findViewById(R.id.tv_friend_name);
        // The prefilled text is the first default hint, then the current user's userName, then the
        // second hint, joined with no separator.
        String userNick = GlobalInfo.getInstance(getActivity()).getCurrentUser().userName;
        etVerifyContent.setText(getString(R.string.hint_verify_friend_default) + userNick + getString(R.string.hint_verify_friend_default2));
    }

    /**
     * Hides the soft keyboard through the message field's window token.
     */
    private void hideKeyboard() {
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(etVerifyContent.getWindowToken(), 0);
    }

    @Override
    protected void setListener() {
        // The cancel icon only empties the message field.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etVerifyContent.setText("");
            }
        });

        // Direct-connect mode shows a short toast and sends nothing. A blank or whitespace-only
        // message puts an error on the field, so only non-blank text reaches sendVerifyMessage.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WifiAdmin.getInstance(mContext).isDerectConnecMode()) {
                    Toast.makeText(mContext, getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etVerifyContent.getText().toString().trim())) {
                    etVerifyContent.setFocusable(true);
                    etVerifyContent.setError(getString(R.string.hint_verify_should_no_null));
                } else {
                    sendVerifyMessage();
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // A caller tag equal to NewQrScanActivity.TAG closes the whole activity. Otherwise
                // the verify page is popped and the activity is told that the search page is
                // current again.
                if (NewQrScanActivity.TAG.equals(from)) {
                    getActivity().finish();
                } else {
                    FragmentVerifyFriend.this.getFragmentManager().popBackStack();
                    ((AddFriendActivity) getActivity()).returnFragment();
                }
            }
        });
    }

    /**
     * 发送验证消息
     */
    private void sendVerifyMessage() {
        // A new loading dialog is opened on every call, including each retry from the failure
        // dialog, and handed to the task.
        Dialog loadingDialog = CustomDailogFactory.showLoadingDialog(mActivity);
        Message message = new Message();
        // The trimmed text's bytes, in the platform default charset, are Base64-encoded, and every
        // '+' then becomes '-'; for example, "ab+c=" becomes "ab-c=".
        message.setMsgContent(CommonAPI.base64EncodeBuffer(etVerifyContent.getText().toString().trim().getBytes()).replace("+", "-"));
        // The sender is the current user's id and the receiver is the id read from the arguments.
        // The message is passed to the task as JSON.
        message.setUserID(GlobalInfo.getInstance(mActivity).getCurrentUser().getUserId());
        message.setToUserID(friendUserId);
        SendFriendVerifyAsyncTask sendFriendVerifyAsyncTask = new SendFriendVerifyAsyncTask(getActivity(), message.toJson(), loadingDialog);
        sendFriendVerifyAsyncTask.execute();
        sendFriendVerifyAsyncTask.setOnTaskReturnListener(new SendFriendVerifyAsyncTask.OnTaskReturnListener() {
            @Override
            public void returnResult(int status) {
                // Status 0 and 8 both count as success. 40 and 48 show user_on_login, 99 shows
                // hint_user_no_exist, and any other value shows the generic send_fail message.
                switch (status) {
                    case 0:
                    case 8:
                        showSuccessDialog(mActivity, getActivity());
                        break;
                    case 40:
                    case 48:
                        showFailDialog(getString(R.string.user_on_login), mActivity, getActivity());
                        break;
                    case 99:
                        showFailDialog(getString(R.string.hint_user_no_exist), mActivity, getActivity());
                        break;
                    default:
                        showFailDialog(getString(R.string.send_fail), mActivity, getActivity());
                        break;
                }
            }
        });
    }

    /**
     * 自定义成功弹出框
     */
    private void showSuccessDialog(Context mActivity, final Activity activity) {
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = inflater.inflate(R.layout.dialog_hint2, null);
        TextView tvMessage = (TextView) textEntryView.findViewById(R.id.tv_message);
        ImageView ivClose = (ImageView) textEntryView.findViewById(R.id.iv_close);
        tvMessage.setText(mActivity.getString(R.string.hint_verify_has_sended));
        StrokeTextView tvOK = (StrokeTextView) textEntryView.findViewById(R.id.dialog_ok);
        tvOK.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        tvOK.resetText(mActivity.getString(R.string.back));
        final Dialog mDialog = CustomDailogFactory.createDialog(activity, textEntryView, false);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                // With no activity passed in, the button only dismisses the dialog.
                if (activity != null) {
                    if (NewQrScanActivity.TAG.equals(from)) {
                        getActivity().finish();
                    } else {
                        FragmentVerifyFriend.this.getFragmentManager().popBackStack();
                        ((AddFriendActivity) getActivity()).returnFragment();
                    }
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }

    /**
     * 自定义失败弹出框
     */
    private void showFailDialog(String hint, final Context mActivity, final Activity activity) {
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = inflater.inflate(R.layout.dialog_hint2, null);

        TextView tvMessage = (TextView) textEntryView.findViewById(R.id.tv_message);
        ImageView ivClose = (ImageView) textEntryView.findViewById(R.id.iv_close);

        tvMessage.setText(hint);
        StrokeTextView tvOK = (StrokeTextView) textEntryView.findViewById(R.id.dialog_ok);
        tvOK.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        tvOK.resetText(mActivity.getString(R.string.retransmission));
        final Dialog mDialog = CustomDailogFactory.createDialog(activity, textEntryView, false);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                sendVerifyMessage();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshUI() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onCreateView");
        mView = inflater.inflate(R.layout.fragment_verify_friend, container, false);
        // Without arguments, friendUserId and from keep their previous values.
        if (getArguments() != null) {
            friendUserId = getArguments().getInt("userId");
            from = getArguments().getString("activity_add_friend");
        }
        findViewById();
        setListener();
        // Runs after findViewById has looked up the friend info row, so the row is always hidden
        // on this page.
        rlfriendInfo.setVisibility(View.GONE);   //隐藏好友信息
        return mView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.iFromhml(TAG + " onHiddenChanged" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG. Unlike the search page, this
        // onResume leaves the activity's current-page marker untouched.
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG, " onPause");

        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        CommonAPI.PrintLog(TAG, " onDestroy");
        super.onDestroy();
    }
}
