/*
 * Shows and edits the user's print options for a head section (current date and time) and a tail
 * section (logo and signature), keeping the server, the cached current user and the switches in
 * step. initView reads the user's head and tail flags to set each switch image and section
 * visibility, and initData fills in the signature text. setListener uses the view fields assigned
 * in initView, so initView must have run before it. Each toggle is refused in direct-connect mode
 * or without network; otherwise it shows a loading dialog and sends the inverted value. On a
 * positive result it flips the local flag, redraws and saves the user. The signature row opens
 * ScripSignActivity, and onActivityResult reloads the signature afterwards.
 */
package shop.memobird.printer.ui.mine.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.databinding.FragmentScripSettings2Binding;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.mine.friend.FragmentAddFriend;
import shop.memobird.printer.ui.user.task.ModifyUserInfoAsyncTask;
import shop.memobird.printer.ui.user.userinfo.ScripSignActivity;
import shop.memobird.printer.utils.LanguageUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.MyTextView;

public class ScripConfigActivity extends BaseActivity<FragmentScripSettings2Binding> {

    /**
     * Tag for the lifecycle log lines written in onCreate, onResume, onPause and onDestroy.
     */
    private final String TAG = ScripConfigActivity.class.getSimpleName();

    /**
     * Preview sections toggled with INVISIBLE rather than GONE, so the preview layout keeps its
     * space when a section is switched off.
     */
    private LinearLayout llScripHead;
    private LinearLayout llScripTail;
    private ImageView ivSetHead;
    private ImageView ivSetTail;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvSend;
    private ImageView ivBack;
    /**
     * tvSign and tvLogSign both show the same signature text; ivLineSign is shown only when that
     * text is non-empty.
     */
    private MyTextView tvSign;
    private TextView tvDataTime;
    private TextView tvLogSign;
    private ImageView ivLineSign;
    ImageView ivImage;
    RelativeLayout rlSetSign;


    /**
     * Plain startActivity, so no result comes back to the caller.
     */
    public static void startAction(Activity activity){
        activity.startActivity(new Intent(activity,ScripConfigActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG,"____onCreate");
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because the listeners are attached to fields that initView
        // assigns.
        setListener();
    }



    @Override
    protected ViewBinding activityBinding() {
        return FragmentScripSettings2Binding.inflate(getLayoutInflater());
    }


    @Override
    protected void initView() {
        ivImage=findViewById(R.id.iv_scrip_image);
        llScripHead=findViewById(R.id.ll_scrip_head);
        llScripTail=findViewById(R.id.ll_scrip_tail);
        rlSetSign=findViewById(R.id.rl_set_sign);
        ivSetTail=findViewById(R.id.iv_set_logo_tag);
        ivSetHead=findViewById(R.id.iv_set_time_tag);
        tvBack=findViewById(R.id.tv_left);
        tvTitle=findViewById(R.id.tv_title);
        tvSend=findViewById(R.id.tv_right);
        ivBack=findViewById(R.id.iv_back);
        tvSign=findViewById(R.id.tv_set_sign);

        // The shared title bar is reused: the text back and send items are hidden and only the
        // back icon is shown.
        tvTitle.setText(getString(R.string.scrip_settings));
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);
        tvDataTime=findViewById(R.id.tv_datetime);
        tvLogSign=findViewById(R.id.tv_logo_sign);
        ivLineSign=findViewById(R.id.iv_line_sign);

        // Switch image and section visibility both follow hasScripHead. The date and time text is
        // filled only when the head is shown.
        if (GlobalInfo.getInstance(context).getCurrentUser().hasScripHead()) {
            llScripHead.setVisibility(View.VISIBLE);
            ivSetHead.setImageResource(R.drawable.switch_on);
            tvDataTime.setText(CommonAPI.getSystemDateTime(context));
        } else {
            ivSetHead.setImageResource(R.drawable.switch_off);
            llScripHead.setVisibility(View.INVISIBLE);
        }

        if (GlobalInfo.getInstance(context).getCurrentUser().hasScripTail()) {
            ivSetTail.setImageResource(R.drawable.switch_on);
            llScripTail.setVisibility(View.VISIBLE);
        } else {
            ivSetTail.setImageResource(R.drawable.switch_off);
            llScripTail.setVisibility(View.INVISIBLE);
        }
        // For Korean locales the sample image is replaced; other locales keep the image set in the
        // layout.
        if (LanguageUtil.isKo(context)){
            ivImage.setImageResource(R.drawable.pic_set_scrip_custom_ko);
        }

    }

    @Override
    protected void initData() {
        String sign = GlobalInfo.getInstance(context).getCurrentUser().getSignature();
        tvLogSign.setText(sign);
        tvSign.setText(sign);
        // An empty signature hides the separator line; the same rule is reapplied in
        // onActivityResult.
        if (sign.length()>0){
            ivLineSign.setVisibility(View.VISIBLE);
        }else{
            ivLineSign.setVisibility(View.GONE);
        }
    }

    private void setListener(){
        ivSetHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // In direct-connect mode a toast asks the user to switch to network printing, and
                // nothing is sent.
                if (WifiAdmin.getInstance(context).isDerectConnecMode()) {
                    Toast.makeText(context, getString(R.string.switch_to_network_print),Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!FragmentAddFriend.isNetworkAvailable(context)){
                    ToastUtils.showBottom(context,R.string.error_network_exception);
                    return;
                }
                // The loading dialog is handed to the task below rather than dismissed here.
                final Dialog dialog = CustomDailogFactory.showLoadingDialog(context);

                // Target value is the inverse of the stored one: 0 gives 1, and any other value
                // (1, for example) gives 0.
                final int showPaperHead;
                if (GlobalInfo.getInstance(context).getCurrentUser().getShowPaperHead() == 0) {
                    showPaperHead = 1;
                } else {
                    showPaperHead = 0;
                }

                // The field name and the new value travel as strings, so 1 is sent as "1".
                ModifyUserInfoAsyncTask modifyUserInfoAsyncTask = new ModifyUserInfoAsyncTask(
                        context, GlobalInfo.getInstance(context).getCurrentUser(), "showPaperHead", showPaperHead + "", dialog);
                modifyUserInfoAsyncTask.execute();

                modifyUserInfoAsyncTask.setOnTaskReturnListener(new ModifyUserInfoAsyncTask.OnTaskReturnListener() {
                    @Override
                    public void returnResult(int returnValue) {

                        // A positive return means success. The local flip checks hasScripHead at
                        // callback time instead of reusing showPaperHead. For example, if the head
                        // was shown, the flag becomes 0, the switch turns off and the section is
                        // hidden.
                        if (returnValue > 0) {
                            if (GlobalInfo.getInstance(context).getCurrentUser().hasScripHead()) {
                                UmengUtil.statisticalEventCount(context, UmengUtil.EVENT_SETTING6);
                                GlobalInfo.getInstance(context).getCurrentUser().setShowPaperHead(0);
                                ivSetHead.setImageResource(R.drawable.switch_off);
                                llScripHead.setVisibility(View.INVISIBLE);
                            } else {
                                UmengUtil.statisticalEventCount(context, UmengUtil.EVENT_SETTING5);
                                GlobalInfo.getInstance(context).getCurrentUser().setShowPaperHead(1);
                                ivSetHead.setImageResource(R.drawable.switch_on);
                                tvDataTime.setText(CommonAPI.getSystemDateTime(context));
                                llScripHead.setVisibility(View.VISIBLE);
                            }
                            // Saves the flipped flag, so the next visit's initView reads the new
                            // state.
                            GlobalInfo.getInstance(context).getCurrentUser().saveUser(context);
                        } else if (returnValue == WebService.ERROR_NET_EXCEPTION) {
                            ToastUtils.showBottom(context,getString(R.string.error_network_exception));
                        }
                    }
                });
            }
        });


        // Tail toggle follows the same steps as the head toggle, using showPaperFoot and
        // hasScripTail and without a date refresh.
        ivSetTail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (WifiAdmin.getInstance(context).isDerectConnecMode()) {
                    Toast.makeText(context, getString(R.string.switch_to_network_print),Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!FragmentAddFriend.isNetworkAvailable(context)){
                    ToastUtils.showBottom(context,R.string.error_network_exception);
                    return;
                }
                final int showPaperFoot;
                final Dialog dialog = CustomDailogFactory.showLoadingDialog(context);
                if (GlobalInfo.getInstance(context).getCurrentUser().getShowPaperFoot() == 0) {
                    showPaperFoot = 1;
                } else {
                    showPaperFoot = 0;
                }

                ModifyUserInfoAsyncTask modifyUserInfoAsyncTask = new ModifyUserInfoAsyncTask(
                        context, GlobalInfo.getInstance(context).getCurrentUser(), "showPaperFoot", showPaperFoot + "", dialog);
                modifyUserInfoAsyncTask.execute();

                modifyUserInfoAsyncTask.setOnTaskReturnListener(new ModifyUserInfoAsyncTask.OnTaskReturnListener() {
                    @Override
                    public void returnResult(int returnValue) {

                        if (returnValue > 0) {
                            if (GlobalInfo.getInstance(context).getCurrentUser().hasScripTail()) {
                                UmengUtil.statisticalEventCount(context, UmengUtil.EVENT_SETTING8);
                                GlobalInfo.getInstance(context).getCurrentUser().setShowPaperFoot(0);
                                ivSetTail.setImageResource(R.drawable.switch_off);
                                llScripTail.setVisibility(View.INVISIBLE);
                            } else {
                                UmengUtil.statisticalEventCount(context, UmengUtil.EVENT_SETTING7);
                                GlobalInfo.getInstance(context).getCurrentUser().setShowPaperFoot(1);
                                ivSetTail.setImageResource(R.drawable.switch_on);
                                llScripTail.setVisibility(View.VISIBLE);
                            }
                            GlobalInfo.getInstance(context).getCurrentUser().saveUser(context);
                        } else if (returnValue == WebService.ERROR_NET_EXCEPTION) {
                            ToastUtils.showBottom(context,getString(R.string.error_network_exception));
                        }
                    }
                });
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.finish();
            }
        });
        // Signature editing has the same connection-mode and network checks as the toggles.
        rlSetSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WifiAdmin.getInstance(context).isDerectConnecMode()) {
                    Toast.makeText(context, getString(R.string.switch_to_network_print),Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!FragmentAddFriend.isNetworkAvailable(context)){
                    ToastUtils.showBottom(context,R.string.error_network_exception);
                    return;
                }
                new ScripSignActivity();
                ScripSignActivity.startAction(ScripConfigActivity.this);
            }
        });
    }

    @Override
    protected void initOnClick() {

    }



    @Override
    public void onResume(){
        CommonAPI.PrintLog(TAG," onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG," onPause");

        super.onPause();
    }

    @Override
    public void onDestroy(){
        CommonAPI.PrintLog(TAG," onDestroy");
        // Before super.onDestroy, each of the three image views gets its drawable's callback
        // cleared and its image and background set to null.
        Drawable imageDraw = ivImage.getDrawable();
        if (imageDraw != null) {
            imageDraw.setCallback(null);
        }
        ivImage.setImageDrawable(null);
        ivImage.setBackgroundDrawable(null);

        imageDraw = ivSetTail.getDrawable();
        if (imageDraw != null) {
            imageDraw.setCallback(null);
        }
        ivSetTail.setImageDrawable(null);
        ivSetTail.setBackgroundDrawable(null);

        imageDraw = ivSetHead.getDrawable();
        if (imageDraw != null) {
            imageDraw.setCallback(null);
        }
        ivSetHead.setImageDrawable(null);
        ivSetHead.setBackgroundDrawable(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request code 35 returns RESULT_OK, the signature is re-read from the current user
        // into both text views, and the separator is shown only if it is non-empty.
        if (requestCode==35&&resultCode==RESULT_OK){
            tvSign.setText(GlobalInfo.getInstance(context).getCurrentUser().getSignature());
            tvLogSign.setText(GlobalInfo.getInstance(context).getCurrentUser().getSignature());
            ivLineSign.setVisibility(GlobalInfo.getInstance(context).getCurrentUser().getSignature().length()>0 ? View.VISIBLE : View.GONE);
        }
    }
}
