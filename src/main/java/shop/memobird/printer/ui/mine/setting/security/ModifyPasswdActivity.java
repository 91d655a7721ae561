/*
 * Screen for changing the signed-in user's login password. initView sets the field hints and the
 * submit button's look, and initOnClick wires up the back button, the submit check and two length
 * hints. Submit validates the three fields, then runs ModifyPasswdAsyncTask with the current user
 * and the new password while a loading dialog shows. The task's result code either opens the
 * success dialog or puts an error on one field. The success dialog's OK button logs the user out.
 */
package shop.memobird.printer.ui.mine.setting.security;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.umeng.analytics.MobclickAgent;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.databinding.ActivityModifyPasswdBinding;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.user.task.ModifyPasswdAsyncTask;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * 修改登录密码 界面
 */
public class ModifyPasswdActivity extends BaseActivity<ActivityModifyPasswdBinding> {

    /**
     * Launches this screen from any Context, with no extras.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, ModifyPasswdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivityModifyPasswdBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.etOldPasswd.setHint(getString(R.string.old_passwd));
        binding.etNewPasswd.setHint(getString(R.string.new_passwd));
        binding.etRepasswd.setHint(getString(R.string.reinput_passwd));
        // Gives the submit button its selected and unselected backgrounds.
        binding.btnSubmit.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        binding.btnSubmit.resetText(getString(R.string.submit));
    }

    @Override
    protected void initOnClick() {
        // Closes the screen first, then hides the soft keyboard only if some view still holds
        // focus, since hiding needs that view's window token.
        binding.titleBar.setOnBackListener(() -> {
            finish();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the shared current user, and this same object is what the task receives
                // below.
                GuGuUser guguUser = GlobalInfo.getInstance(activity).getCurrentUser();
                String strOldPasswd = binding.etOldPasswd.getText().toString();
                String strNewPasswd = binding.etNewPasswd.getText().toString();
                String strRepasswd = binding.etRepasswd.getText().toString();
                // The typed old password is set on the user object before any check runs, so it is
                // set even when validation fails and no task starts.
                guguUser.passwd = strOldPasswd;
                // Every check below still runs after one fails, so each bad field gets its own
                // error at once.
                boolean isChecked = true;
                if (TextUtils.isEmpty(strOldPasswd)) {
                    binding.etOldPasswd.setError(getString(R.string.hint_no_null));
                    isChecked = false;
                }
                if (TextUtils.isEmpty(strNewPasswd)) {
                    binding.etNewPasswd.setError(getString(R.string.hint_no_null));
                    isChecked = false;
                }
                if (TextUtils.isEmpty(strRepasswd)) {
                    binding.etRepasswd.setError(getString(R.string.hint_no_null));
                    isChecked = false;
                } else if (strRepasswd.length() < getResources().getInteger(R.integer.passwd_min_length)) {
                    binding.etRepasswd.setError(getString(R.string.hint_passwd_min_lenth));
                    isChecked = false;
                }
                // Compares the two new entries only when every earlier check passed. For example,
                // new "abcdefg" and repeat "abcdefh" give a nonzero compareTo, so the mismatch
                // error shows on the repeat field.
                if (isChecked && (strNewPasswd.compareTo(strRepasswd) != 0)) {
                    binding.etRepasswd.setError(getString(R.string.hint_passwd_no_equre));
                    isChecked = false;
                }
                if (isChecked) {
                    // The loading dialog is kept in mDailog and handed to the task.
                    mDailog = CustomDailogFactory.showLoadingDialog(activity);
                    ModifyPasswdAsyncTask task = new ModifyPasswdAsyncTask(activity, guguUser, strNewPasswd, mDailog);
                    task.execute();
                    // The listener is attached after execute(). A positive result opens the
                    // success dialog. A result of -1, and any code not handled here, marks the
                    // repeat field. A result of -2 or WebService.ERROR_NET_EXCEPTION marks the old
                    // password field and moves focus there.
                    task.setOnTaskReturnListener(result -> {
                        if (result > 0) {
                            modifyPasswdSuccess();
                        } else if (result == -1) {
                            binding.etRepasswd.setError(getString(R.string.hint_user_no_exist));
                        } else if (result == -2) {
                            binding.etOldPasswd.setError(getString(R.string.hint_old_passwd_error));
                            binding.etOldPasswd.requestFocus();
                        } else if (result == WebService.ERROR_NET_EXCEPTION) {
                            binding.etOldPasswd.setError(getString(R.string.hint_net_error));
                            binding.etOldPasswd.requestFocus();
                        } else {
                            binding.etRepasswd.setError(getString(R.string.hint_reset_passwd_fail));
                        }
                    });
                }
            }
        });

        binding.etNewPasswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the text is exactly 15 characters long, so at 14 or 16
                // characters this sets no error.
                if (s.toString().length() == 15) {
                    binding.etNewPasswd.setError(getString(R.string.password_input_max));
                }
            }
        });

        binding.etRepasswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same exact-15-character check as the new password field.
                if (s.toString().length() == 15) {
                    binding.etRepasswd.setError(getString(R.string.password_input_max));
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /***
     * 显示密码修改成功对话框
     */
    @SuppressLint("InflateParams")
    private void modifyPasswdSuccess() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_hint2, null);
        TextView tv = view.findViewById(R.id.tv_message);
        tv.setText(getString(R.string.hint_reset_passwd_success));
        StrokeTextView ok = view.findViewById(R.id.dialog_ok);
        // OK cancels the dialog and then logs out through CommonAPI.logout. The close icon only
        // cancels it, leaving the user signed in.
        final Dialog mDialog = CustomDailogFactory.createDialog(activity, view, false);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                CommonAPI.logout(activity);
            }
        });
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        mDialog.show();
    }

    /**
     * 加载对话框
     */
    Dialog mDailog;

    @Override
    public void onResume() {
        // The Umeng page start here and the page end in onPause are paired under the same TAG.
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


    /**
     * The simple class name tags both the log lines and the Umeng page events.
     */
    private final String TAG = ModifyPasswdActivity.class.getSimpleName();
}
