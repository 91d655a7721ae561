/*
 * Sends a friend-verification request to another user. startAction passes the target id under
 * KEY_ID, initData reads it, and initView prefills the message with a default greeting that
 * includes the current user's name. Tapping send checks the connection mode and that the message
 * is not empty; sendVerifyMessage then encodes the text, posts it through
 * SendFriendVerifyAsyncTask and maps the result code to a success or failure dialog. The failure
 * dialog's button calls sendVerifyMessage again, so a retry rereads the current text and shows a
 * new loading dialog.
 */
package shop.memobird.printer.ui.mine.friend;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.databinding.ActivityVerifyFriendBinding;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.mine.friend.task.SendFriendVerifyAsyncTask;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.PrefixedEditText;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * 验证消息
 */
public class VerifyFriendActivity extends BaseActivity<ActivityVerifyFriendBinding> {
    private final String TAG = VerifyFriendActivity.class.getSimpleName();
    private TextView tvBack, tvSend, tvFriendName;
    private TextView tvTitle;
    private ImageView ivBack, ivCancel;
    private PrefixedEditText etVerifyContent;
    /**
     * Recipient id; it is 0 when the extra is missing.
     */
    private int friendUserId;
    private static final String KEY_ID = "key_friends_id";

    /**
     * The literal extra key equals KEY_ID, which initData reads.
     */
    public static void startAction(Context context, int friendUserId) {
        Intent intent = new Intent(context, VerifyFriendActivity.class);
        intent.putExtra("key_friends_id", friendUserId);
        context.startActivity(intent);
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivityVerifyFriendBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        ivCancel = findViewById(R.id.iv_cancel);
        tvBack = findViewById(R.id.tv_left);
        tvTitle = findViewById(R.id.tv_title);
        tvSend = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);
        tvTitle.setText(getString(R.string.friend_verify));
        etVerifyContent = findViewById(R.id.et_verify_content);
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSend.setText(R.string.send);
        tvFriendName = findViewById(R.id.tv_friend_name);
        //设置默认文字
        String userName = GlobalInfo.getInstance(activity).getCurrentUser().userName;
        // The default text is the first string resource, then the user name, then the second
        // resource.
        etVerifyContent.setText(getString(R.string.hint_verify_friend_default) + userName + getString(R.string.hint_verify_friend_default2));
    }

    @Override
    protected void initOnClick() {
        // Clearing leaves the field empty, so send is refused until text is entered again.
        ivCancel.setOnClickListener(view ->
                etVerifyContent.setText("")
        );
        tvSend.setOnClickListener(view -> {
            // Sending is refused with a toast while WifiAdmin reports direct-connect mode.
            if (WifiAdmin.getInstance(activity).isDerectConnecMode()) {
                Toast.makeText(activity, getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                return;
            }
            String content = etVerifyContent.getText().toString().trim();
            // Whitespace-only text counts as empty: the field shows an error and nothing is sent.
            if (TextUtils.isEmpty(content)) {
                etVerifyContent.setFocusable(true);
                etVerifyContent.setError(getString(R.string.hint_verify_should_no_null));
                return;
            }
            sendVerifyMessage();
        });

        ivBack.setOnClickListener(view -> {
            hideKeyboard();
            finish();
        });
    }

    @Override
    protected void initData() {
        friendUserId = getIntent().getIntExtra(KEY_ID, 0);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etVerifyContent.getWindowToken(),
                0);
    }

    /**
     * 发送验证消息
     */
    private void sendVerifyMessage() {
        // A loading dialog is created for each send and handed to the task.
        Dialog mBaseDialog = CustomDailogFactory.showLoadingDialog(activity);
        //发送验证消息
        Message message = new Message();
        String verifyContent = etVerifyContent.getText().toString().trim();
        // The text's bytes in the platform default charset are encoded by
        // CommonAPI.base64EncodeBuffer, and every '+' in the result then becomes '-'; e.g. an
        // encoding of "a+b=" is sent as "a-b=".
        String msgContent = CommonAPI.base64EncodeBuffer(verifyContent.getBytes());
        msgContent = msgContent.replace("+", "-");
        message.setMsgContent(msgContent);
        // 设置发送者的ID
        message.setUserID(GlobalInfo.getInstance(activity).getCurrentUser().getUserId());
        // 添加目的对象ID
        message.setToUserID(friendUserId);
        // The message JSON carries the encoded content, the sender id and the recipient id.
        SendFriendVerifyAsyncTask task = new SendFriendVerifyAsyncTask(activity, message.toJson(), mBaseDialog);
        task.execute();
        task.setOnTaskReturnListener(new SendFriendVerifyAsyncTask.OnTaskReturnListener() {
            @Override
            public void returnResult(int result) {
                // Codes 0 and 8 show the success dialog, 40 and 48 show the user_on_login message,
                // 99 shows the user-not-found message, and every other code shows a generic send
                // failure.
                switch (result) {
                    case 0:
                    case 8:
                        //发送成功，显示dialog
                        showSuccessDialog();
                        break;
                    case 40:
                    case 48:
                        showFailDialog(getString(R.string.user_on_login));
                        break;
                    case 99:
                        showFailDialog(getString(R.string.hint_user_no_exist));
                        break;
                    default:
                        showFailDialog(getString(R.string.send_fail));
                        break;
                }
            }
        });
    }

    /**
     * In the success dialog the button dismisses it and closes the activity, while the close icon
     * only dismisses it and leaves the screen open.
     */
    private void showSuccessDialog() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.dialog_hint2, null);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        tvMessage.setText(getString(R.string.hint_verify_has_sended));
        final StrokeTextView tvOk = (StrokeTextView) view.findViewById(R.id.dialog_ok);
        tvOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        tvOk.resetText(getString(R.string.back));
        final Dialog mDialog = CustomDailogFactory.createDialog(activity, view, false);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                finish();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }

    /**
     * The failure dialog shows the given text; its button dismisses it and resends, and the close
     * icon only dismisses it.
     */
    private void showFailDialog(String content) {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.dialog_hint2, null);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        tvMessage.setText(content);
        final StrokeTextView tvOk = (StrokeTextView) view.findViewById(R.id.dialog_ok);
        tvOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        tvOk.resetText(getString(R.string.retransmission));
        final Dialog mDialog = CustomDailogFactory.createDialog(activity, view, false);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                sendVerifyMessage();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }
}
