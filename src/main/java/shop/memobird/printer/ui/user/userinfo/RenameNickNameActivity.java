/*
 * Lets the user change their nickname. The text field is prefilled with the cached user name. The
 * title bar's right-hand action checks the trimmed text and sends it to the server through
 * ModifyUserInfoAsyncTask under the field key "userName". Only when the task reports a positive
 * code is the cached user updated and result code 200 returned to the caller. A failed update
 * leaves the cache alone and shows a failure dialog, plus a toast when the cause is a network
 * exception. The screen's visibility is reported as an analytics page under the class's simple
 * name.
 */
package shop.memobird.printer.ui.user.userinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.umeng.analytics.MobclickAgent;

import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.InputUtil;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.databinding.ActivityRenameNickNameBinding;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.user.task.ModifyUserInfoAsyncTask;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * function: <p>说明：修改昵称
 */
public class RenameNickNameActivity extends BaseActivity<ActivityRenameNickNameBinding> {
    /**
     * Simple class name, used both as the log tag and as the analytics page name, so onResume and
     * onPause report the same page.
     */
    private final String TAG = RenameNickNameActivity.class.getSimpleName();

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, RenameNickNameActivity.class);
        // Request code 200; on success this screen also sets result code 200 before finishing.
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void initView() {
        binding.etNickName.setText(GlobalInfo.getInstance().getCurrentUser().getUserName());
        Editable etext = binding.etNickName.getText();
        // Places the cursor after the prefilled name so typing appends to it.
        binding.etNickName.setSelection(etext.length());

        //输入栏限制字数
        InputUtil.setInputLimit(context, binding.etNickName, binding.ivCancel, 1, s -> {
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOnClick() {
        binding.titleBar.setRightTextClick(view -> saveNiceName());
        // The clear icon empties the field; saving an empty field is then refused by the blank
        // check in saveNiceName.
        binding.ivCancel.setOnClickListener(view -> binding.etNickName.setText(""));
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivityRenameNickNameBinding.inflate(getLayoutInflater());
    }

    private void saveNiceName() {
        UmengUtil.statisticalEventCount(activity, UmengUtil.EVENT_PERSONAL4);
        // Uses the trimmed length, so input of only spaces counts as empty and gets the
        // hint_no_null error instead of being sent.
        if (binding.etNickName.getText().toString().trim().length() > 0) {
            // Checked on the untrimmed text: a backslash or double quote anywhere blocks the save
            // with an inline error and sends no request.
            if (binding.etNickName.getText().toString().contains("\\") || binding.etNickName.getText().toString().contains("\"")) {
                binding.etNickName.setError(Html.fromHtml(getString(R.string.text_cant_sign)));
                return;
            }
            Dialog dialog = CustomDailogFactory.showLoadingDialog(activity);
            // The value sent is trimmed, so " Bob " is saved as "Bob"; the same trimmed text is
            // later written to the cached user.
            ModifyUserInfoAsyncTask asyncTask = new ModifyUserInfoAsyncTask(activity, GlobalInfo.getInstance(activity).getCurrentUser(), "userName", binding.etNickName.getText().toString().trim(), dialog);
            asyncTask.execute();
            asyncTask.setOnTaskReturnListener(code -> {
                LogUtils.iFromhml("  rename code " + code);
                // A positive code means the server accepted the change, and only then is the
                // in-memory user renamed, so the cache never holds a name the server refused.
                if (code > 0) {
                    GlobalInfo.getInstance(activity).getCurrentUser().setUserName(binding.etNickName.getText().toString().trim());
                    setResult(200);
                    activity.finish();
                } else {
                    // A network exception gets a toast on top of the failure dialog; any other
                    // non-positive code shows only the dialog.
                    if (code == WebService.ERROR_NET_EXCEPTION) {
                        showShortToast(getString(R.string.error_network_exception));
                    }
                    showFailDialog();
                }
            });
        } else {
            binding.etNickName.setError(Html.fromHtml(getString(R.string.hint_no_null)));
        }
    }

    /**
     * Builds a one-button notice from dialog_hint2 saying the change failed. Both the back button
     * and the close icon just dismiss it, so the user stays on the edit screen and can retry.
     */
    private void showFailDialog() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View initPrompt = inflater.inflate(R.layout.dialog_hint2, null);
        TextView message = initPrompt.findViewById(R.id.tv_message);
        ImageView ivClose = initPrompt.findViewById(R.id.iv_close);
        message.setText(activity.getString(R.string.modify_fail));
        StrokeTextView mTvOk = initPrompt.findViewById(R.id.dialog_ok);
        mTvOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        mTvOk.resetText(activity.getString(R.string.back));

        Dialog             dialog         = CustomDailogFactory.createDialog(activity, initPrompt, false);
        mTvOk.setOnClickListener(v -> dialog.cancel());
        ivClose.setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
        //统计页面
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
