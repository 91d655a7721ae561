/*
 * Lets the user edit their personal signature. The field is prefilled from the cached user,
 * limited through InputUtil, and saved through ModifyUserInfoAsyncTask under the field key
 * "Signature". Saving is refused up front in direct-connect printer mode or when there is no
 * network. Otherwise, a positive result updates the cached user, sets RESULT_OK and closes the
 * screen, while a failure leaves the screen open.
 */
package shop.memobird.printer.ui.user.userinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;

import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.InputUtil;
import shop.memobird.printer.databinding.ActivityScripSignatureBinding;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.mine.friend.FragmentAddFriend;
import shop.memobird.printer.ui.user.task.ModifyUserInfoAsyncTask;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;

//个性签名
public class ScripSignActivity extends BaseActivity<ActivityScripSignatureBinding> {
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, ScripSignActivity.class);
        // Request code 35; a successful save finishes with RESULT_OK.
        activity.startActivityForResult(intent, 35);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        //输入框初始化内容
        binding.etSignatrue.setText(GlobalInfo.getInstance(context).getCurrentUser().getSignature());
    }

    @Override
    protected void initOnClick() {
        binding.titleBar.setOnBackListener(() -> {
            // Hides the soft keyboard before closing so it does not stay open over the previous
            // screen.
            CommonAPI.hideSoftKeyboard(context, binding.etSignatrue);
            finish();
        });
        binding.titleBar.setRightTextClick(view -> saveSignatrue());

        InputUtil.setInputLimit(getApplicationContext(), binding.etSignatrue, binding.ivCancel, 2, s -> {
        });
        binding.ivCancel.setOnClickListener(view -> binding.etSignatrue.setText(""));
        //光标移动到末尾
        CharSequence etext = binding.etSignatrue.getText();
        if (etext instanceof Spannable) {
            Selection.setSelection((Spannable) etext, etext.length());
        }
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivityScripSignatureBinding.inflate(getLayoutInflater());
    }

    //保存个性签名
    private void saveSignatrue() {
        UmengUtil.statisticalEventCount(context, UmengUtil.EVENT_SETTING9);
        // Direct connection to the printer is checked before network availability, so in that mode
        // the user is told to switch to network printing rather than shown a network error.
        if (WifiAdmin.getInstance(context).isDerectConnecMode()) {
            ToastUtils.showCenter(context, getString(R.string.switch_to_network_print));
            return;
        }
        if (!FragmentAddFriend.isNetworkAvailable(context)) {
            ToastUtils.showCenter(context, getString(R.string.error_network_exception));
            return;
        }
        Dialog dialog = CustomDailogFactory.showLoadingDialog(context);
        // There is no blank check here: a field holding only spaces is trimmed and sent as an
        // empty signature.
        ModifyUserInfoAsyncTask asyncTask = new ModifyUserInfoAsyncTask(context, GlobalInfo.getInstance(context).getCurrentUser(), "Signature", binding.etSignatrue.getText().toString().trim(), dialog);
        asyncTask.execute();
        asyncTask.setOnTaskReturnListener(code -> {
            if (code > 0) {
                GlobalInfo.getInstance(context).getCurrentUser().setSignature(binding.etSignatrue.getText().toString().trim());
                CommonAPI.hideSoftKeyboard(context, binding.etSignatrue);
                setResult(RESULT_OK);
                finish();
            } else {
                if (code == WebService.ERROR_NET_EXCEPTION) {
                    ToastUtils.showCenter(context, getString(R.string.error_network_exception));
                }
            }
        });
    }
}
