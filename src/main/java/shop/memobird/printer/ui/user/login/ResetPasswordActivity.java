/*
 * Sets a new password for a phone number passed in by startAction. The submit click checks both
 * password fields and then runs ResetPasswdAsyncTask with a loading dialog. On success a dialog
 * offers a button that opens LoginActivity with the phone number and closes this screen; a failure
 * result is shown as an error on the confirmation field.
 */
package shop.memobird.printer.ui.user.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.databinding.ActivityResetPasswdBinding;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.user.task.ResetPasswdAsyncTask;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * 重设密码界面
 */
public class ResetPasswordActivity extends BaseActivity<ActivityResetPasswdBinding> {
    private final String TAG = ResetPasswordActivity.class.getSimpleName();
    /**
     * Extra name that startAction writes and initData reads the phone number from.
     */
    private static final String KEY_NUMBER = "number";

    private Dialog mDailog;

    private String phoneNumber;

    public static void startAction(Context context, String number) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(KEY_NUMBER, number);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        binding.etNewPasswd.setHint(getString(R.string.new_passwd));
        binding.etRepasswd.setHint(getString(R.string.reinput_passwd));
        binding.btnSubmit.setSelectDraw(true, R.drawable.btn_bg_max_check,
                R.drawable.btn_bg_max_uncheck);
        binding.btnSubmit.resetText(getString(R.string.submit));
    }

    @Override
    protected void initData() {
        // Null if the screen was opened without startAction; the value is sent to the task
        // unchanged.
        phoneNumber = getIntent().getStringExtra(KEY_NUMBER);
    }

    @Override
    protected void initOnClick() {
        binding.titleBar.setOnBackListener(() -> {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null && activity.getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            finish();
        });

        // The user object is built before validation, but it only reaches the task when every
        // check passes.
        binding.btnSubmit.setOnClickListener(view -> {
            GuGuUser mGuGuUser = new GuGuUser();
            String passwd = binding.etNewPasswd.getText().toString();
            String repasswd = binding.etRepasswd.getText().toString();
            boolean allResult = true;
            mGuGuUser.phoneNumber = phoneNumber;
            mGuGuUser.passwd = passwd;
            // Empty and length errors are collected before the equality check, which only runs
            // when the earlier checks passed.
            if (TextUtils.isEmpty(passwd)) {
                binding.etNewPasswd
                        .setError(getString(R.string.hint_no_null));
                allResult = false;
            }
            if (TextUtils.isEmpty(repasswd)) {
                binding.etRepasswd
                        .setError(getString(R.string.hint_no_null));
                allResult = false;
            } else if (repasswd.length() < 6) {
                // The minimum of 6 is checked only on the confirmation field; the equality check
                // then implies the same length for the new password.
                binding.etRepasswd
                        .setError(getString(R.string.hint_passwd_min_lenth));
                allResult = false;
            }
            if (allResult && (passwd.compareTo(repasswd) != 0)) {
                binding.etRepasswd
                        .setError(getString(R.string.hint_passwd_no_equre));
                allResult = false;
            }
            if (allResult) {
                mDailog = CustomDailogFactory.showLoadingDialog(activity);
                ResetPasswdAsyncTask task = new ResetPasswdAsyncTask(
                        activity, mGuGuUser, mDailog);
                task.execute();
                // The listener is attached after execute(). A positive value means success and -1
                // means no such user; any other value shows a generic reset failure.
                task.setOnTaskReturnListener(userId -> {
                    if (userId > 0) {
                        resetPasswdSuccess();
                    } else if (userId == -1) {
                        binding.etRepasswd
                                .setError(getString(R.string.hint_user_no_exist));
                    } else
                        binding.etRepasswd
                                .setError(getString(R.string.hint_reset_passwd_fail));
                });
            }
        });
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivityResetPasswdBinding.inflate(getLayoutInflater());
    }

    /**
     * Shows a one-button dialog; the close icon only dismisses it and leaves this screen open.
     */
    private void resetPasswdSuccess() {
        // 成功的弹窗
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_hint2, null);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText(getString(R.string.hint_reset_passwd_success));

        StrokeTextView btnOk = view.findViewById(R.id.dialog_ok);
        btnOk.setSelectDraw(true, R.drawable.btn_bg_max_check,
                R.drawable.btn_bg_max_uncheck);
        btnOk.resetText(StringUtils.getString(R.string.back));

        ImageView ivClose = view.findViewById(R.id.iv_close);
        final Dialog mDialog = CustomDailogFactory.createDialog(activity, view,
                false);

        // 返回
        btnOk.setOnClickListener(view1 -> {
            mDialog.cancel();
            Intent mIntent = new Intent();
            // Passes the phone number as "userCode" so the login screen can use it, then finishes
            // this screen.
            mIntent.putExtra("userCode", phoneNumber);
            mIntent.setClass(activity, LoginActivity.class);
            activity.startActivity(mIntent);
            activity.finish();
        });

        ivClose.setOnClickListener(view12 -> mDialog.cancel());
        mDialog.show();
    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
        MobclickAgent.onPageStart(TAG);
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
