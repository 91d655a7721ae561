/*
 * Lets the user choose one of three sex options for the cached current user and saves it through
 * ModifyUserInfoAsyncTask. The choice is kept as a string code in sexStr: "1" for the male row,
 * "0" for the female row and "2" for the Secrecy row, and each code matches one check image.
 * initView reads the stored code to check one image, and each row click checks its own image and
 * sets the code. save sends the code; on success it writes the code back to GlobalInfo and
 * finishes with result 200.
 */
package shop.memobird.printer.ui.user.userinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.umeng.analytics.MobclickAgent;

import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.databinding.ActivitySelectSexBinding;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.user.task.ModifyUserInfoAsyncTask;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;

public class SelectSexActivity extends BaseActivity<ActivitySelectSexBinding> {
    private final String TAG = SelectSexActivity.class.getSimpleName();
    /**
     * Starts as the stored code and changes only when a row is clicked. save sends whatever it
     * holds, which is null if the stored value was null and no row was tapped.
     */
    private String sexStr;

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, SelectSexActivity.class);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivitySelectSexBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        sexStr = GlobalInfo.getInstance().getCurrentUser().getSex();
        // When the stored code is null, no image is set here and the layout's own images show. An
        // unknown non-null code unchecks all three.
        if (sexStr != null) {
            if (sexStr.equals("2")) {
                binding.imgMale.setImageResource(R.drawable.check_box_off);
                binding.imgFemale.setImageResource(R.drawable.check_box_off);
                binding.imgSecrecy.setImageResource(R.drawable.check_box_on);
            } else  if (sexStr.equals("1")) {
                binding.imgMale.setImageResource(R.drawable.check_box_on);
                binding.imgFemale.setImageResource(R.drawable.check_box_off);
                binding.imgSecrecy.setImageResource(R.drawable.check_box_off);
            } else  if (sexStr.equals("0")) {
                binding.imgFemale.setImageResource(R.drawable.check_box_on);
                binding.imgMale.setImageResource(R.drawable.check_box_off);
                binding.imgSecrecy.setImageResource(R.drawable.check_box_off);
            } else {
                binding.imgFemale.setImageResource(R.drawable.check_box_off);
                binding.imgMale.setImageResource(R.drawable.check_box_off);
                binding.imgSecrecy.setImageResource(R.drawable.check_box_off);
            }
        }
    }


    @Override
    protected void initOnClick() {
        binding.titleBar.setRightTextClick(view -> save());
        // Each handler checks its own image and unchecks the other two, so exactly one image shows
        // as checked after any tap.
        binding.rlMale.setOnClickListener(view -> {
            binding.imgMale.setImageResource(R.drawable.check_box_on);
            binding.imgFemale.setImageResource(R.drawable.check_box_off);
            binding.imgSecrecy.setImageResource(R.drawable.check_box_off);
            sexStr = "1";
        });
        binding.rlFemale.setOnClickListener(view -> {
            binding.imgFemale.setImageResource(R.drawable.check_box_on);
            binding.imgMale.setImageResource(R.drawable.check_box_off);
            binding.imgSecrecy.setImageResource(R.drawable.check_box_off);
            sexStr = "0";
        });
        binding.rlSecrecy.setOnClickListener(view -> {
            binding.imgFemale.setImageResource(R.drawable.check_box_off);
            binding.imgMale.setImageResource(R.drawable.check_box_off);
            binding.imgSecrecy.setImageResource(R.drawable.check_box_on);
            sexStr = "2";
        });
    }


    /**
     * Shows a loading dialog, hands it to the task, and sends the current code under the "sex"
     * key. Success updates the cached user and returns 200 to the caller.
     */
    private void save() {
        UmengUtil.statisticalEventCount(activity, UmengUtil.EVENT_PERSONAL5);
        Dialog dialog = CustomDailogFactory.showLoadingDialog(activity);
        ModifyUserInfoAsyncTask task = new ModifyUserInfoAsyncTask(activity, GlobalInfo.getInstance(activity).getCurrentUser(),
                "sex", sexStr,dialog);
        task.execute();
        task.setOnTaskReturnListener(TaskResult -> {

            if (TaskResult > 0) {
                GlobalInfo.getInstance(activity).getCurrentUser().setSex(sexStr);
                setResult(200);
                activity.finish();
            }else {
                // A network error adds a short toast. Every non-positive result also shows the
                // failure dialog and keeps this screen open.
                if (TaskResult == WebService.ERROR_NET_EXCEPTION) showShortToast(getString(R.string.error_network_exception));
                showFailDialog();
            }
        });

    }

    //修改失败提示框
    private void showFailDialog() {
        // Same failure popup as the other user-info screens: dialog_hint2 with the modify_fail
        // text. Both OK and the close icon only cancel it.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_hint2, null);
        TextView tvMessage = (TextView) layout.findViewById(R.id.tv_message);
        ImageView ivClose = (ImageView) layout.findViewById(R.id.iv_close);

        tvMessage.setText(activity.getString(R.string.modify_fail));

        StrokeTextView ok = (StrokeTextView) layout.findViewById(R.id.dialog_ok);
        ok.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        ok.resetText(activity.getString(R.string.back));
        final Dialog deleteAdvDialog = CustomDailogFactory.createDialog(activity, layout, false);
        ok.setOnClickListener(v -> deleteAdvDialog.cancel());
        ivClose.setOnClickListener(v -> deleteAdvDialog.cancel());
        deleteAdvDialog.show();

    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
        // Paired with onPageEnd in onPause, so analytics records the page's visible time under
        // TAG.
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
