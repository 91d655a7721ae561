/*
 * Runs the forgot-password flow: it checks a phone number with an SMS code through SMSSDK, then
 * opens ResetPasswordActivity. initData registers one event handler, asks for the supported
 * countries (which fill countryRules with a regex per zone) and creates the loading dialog. The
 * get-code and submit buttons check the number against those rules first, then call SMSSDK, and
 * the answers come back in afterEvent. That handler opens the reset screen, shows toasts or field
 * errors, and cancels the dialog. Picking a country goes through CountryListActivity, and
 * onActivityResult updates currentCode.
 */
package shop.memobird.printer.ui.user.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.viewbinding.ViewBinding;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.databinding.ActivityForgetPasswdBinding;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.TimeCountUtil;

public class ForgetPasswordActivity extends BaseActivity<ActivityForgetPasswdBinding> {

    private final String TAG = ForgetPasswordActivity.class.getSimpleName();

    /**
     * Identifies the country-picker result in onActivityResult.
     */
    private static final int COUNTRY_REQUEST_CODE = 1;

    /**
     * Dial code without "+", passed to every SMSSDK call and to checkPhoneNum; stays "86" unless a
     * current country or a picked country replaces it.
     */
    private String currentCode = "86";
    /**
     * Country id returned by CountryListActivity, sent back to it on the next pick and looked up
     * with SMSSDK.getCountry.
     */
    private String currentId;

    /**
     * Compared with the "status" field parsed from SMSSDK error messages in afterEvent to choose a
     * verify-code field error.
     */
    private final int RESULT_FAIL_VERIFY_CODE_ERROR = 468;
    private final int RESULT_FAIL_VERIFY_CODE_TIME_OUT = 0;

    /**
     * Set once the event handler is registered; onDestroy unregisters only when it is true.
     */
    private boolean ready;
    private boolean checkSuccess;

    /**
     * Zone to phone-number regex; stays null until the supported-countries event delivers an entry
     * with both a zone and a rule.
     */
    private HashMap<String, String> countryRules;

    /**
     * Created at the end of initSDK, so every show and cancel checks for null first.
     */
    private Dialog mDailog;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivityForgetPasswdBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.etPhoneNumber.setPrefix(getString(R.string.phone));
        binding.etVerifyCode.setHint(getString(R.string.verify_code));
        findViewById();
    }

    @Override
    protected void initOnClick() {
        binding.titleBar.setOnBackListener(() -> {
            //hide KeyBoard
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && this.activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            finish();
        });

        binding.rlCountry.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("currentId", currentId);
            Intent intent = new Intent(activity, CountryListActivity.class);
            intent.putExtras(bundle);
            if (countryRules != null) {
                intent.putExtra("countryRules", countryRules);
            }
            startActivityForResult(intent, COUNTRY_REQUEST_CODE);
        });

        binding.btnSubmit.setOnClickListener(view -> {
            final String phone = binding.etPhoneNumber.getText().toString().trim();
            final String code = binding.etVerifyCode.getText().toString().trim();

            // Both checks always run, so the phone and code fields can show their errors together.
            checkSuccess = true;

            if (!checkPhoneNum(phone, currentCode)) {
                checkSuccess = false;
            }
            if (TextUtils.isEmpty(code)) {
                binding.etVerifyCode.setError(Html.fromHtml(getString(R.string.hint_no_null)));
                checkSuccess = false;
            }
            if (checkSuccess) {
                if (mDailog != null) {
                    mDailog.show();
                }
                // The outcome arrives later in the handler's afterEvent, which also cancels the
                // dialog.
                SMSSDK.submitVerificationCode(currentCode, phone, code);
            }
        });

        binding.tvGetCode.setOnClickListener(view -> getVerificationCode());
    }

    protected void findViewById() {
        // Index 0 is shown as the area name and index 1 is used as the dial code; if there is no
        // country, the name is the China string and the code keeps its default.
        String[] country = CommonAPI.getCurrentCountry(activity);
        if (country != null) {
            currentCode = country[1];
            binding.tvPhoneArea.setText(country[0]);
            binding.etPhoneCode.setText("+" + currentCode);
        } else {
            binding.tvPhoneArea.setText(getString(R.string.china));
            binding.etPhoneCode.setText("+" + currentCode);
        }

        binding.btnSubmit.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        binding.btnSubmit.resetText(getString(R.string.submit));
    }

    private void getVerificationCode() {
        boolean enable = true;
        if (!checkPhoneNum(binding.etPhoneNumber.getText().toString().trim(), currentCode)) {
            enable = false;
        }
        if (enable) {
            // Counts down 60 s in 1 s ticks on the get-code label, starting before the request
            // whatever its outcome.
            TimeCountUtil timeCount = new TimeCountUtil(activity, 60000, 1000, binding.tvGetCode);
            timeCount.start();
            if (mDailog != null) {
                mDailog.show();
            }
            SMSSDK.getVerificationCode(currentCode, binding.etPhoneNumber.getText().toString().trim());
            LogUtils.iFromhml("SMSSDK短信验证");
        }
    }

    @Override
    protected void initData() {
        initSDK();
    }

    /**
     * Strips one leading "+", so "+86" and "86" look up the same rule. An empty phone fails. With
     * rules loaded, a zone without a rule fails, and otherwise the whole number must match the
     * regex. Without rules, only zone "86" is checked by CommonAPI.isMobileNumber and every other
     * zone passes. The phone field's error is set or cleared as a side effect.
     */
    private boolean checkPhoneNum(String phone, String code) {
        if (code.startsWith("+")) {
            code = code.substring(1);
        }
        if (TextUtils.isEmpty(phone)) {
            binding.etPhoneNumber.setError(Html.fromHtml(getString(R.string.hint_phone_number_null)));
            return false;
        }
        if (countryRules != null && countryRules.size() > 0) {
            String rule = countryRules.get(code);
            if (rule == null) {
                binding.etPhoneNumber.setError(Html.fromHtml(getString(R.string.smssdk_country_not_support_currently)));

                return false;
            }
            Pattern p = Pattern.compile(rule);
            Matcher m = p.matcher(phone);
            if (!m.matches()) {
                binding.etPhoneNumber.setError(Html.fromHtml(getString(R.string.hint_phone_number)));
                return false;
            } else {
                binding.etPhoneNumber.setError(null);
                return true;
            }
        } else {
            if (code.equals("86")) {
                if (!CommonAPI.isMobileNumber(phone)) {
                    binding.etPhoneNumber.setError(Html.fromHtml(getString(R.string.hint_phone_number)));
                    return false;
                } else {
                    binding.etPhoneNumber.setError(null);
                }
            }
        }
        return true;
    }

    private void initSDK() {
        // 初始化SMSSDK回调函数
        EventHandler eventHandler = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                LogUtils.iFromhml("回调监听");
                // Success branches by event type; UI work inside the handler is posted with
                // runOnUiThread.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //提交验证码成功
                        final String phone = binding.etPhoneNumber.getText().toString().trim();
                        // Passes the trimmed phone number on; this screen stays open underneath.
                        ResetPasswordActivity.startAction(activity, phone);

                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //获取验证码成功
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String msg = getString(R.string.hint_has_send_verify_code);
                                ToastUtils.showCenter(activity, msg);
                            }
                        });

                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        //返回支持发送验证码的国家列表

                        getCountryList((ArrayList<HashMap<String, Object>>) data);
                    }

                } else {
                    ((Throwable) data).printStackTrace();
                    // On failure, data is treated as a Throwable whose message is parsed as JSON
                    // with "status" and "detail"; a message that is not JSON throws and is
                    // swallowed below.
                    Throwable throwable = (Throwable) data;
                    throwable.printStackTrace();

                    try {
                        JSONObject object = new JSONObject(throwable.getMessage());
                        final String des = object.optString("detail");
                        final int status = object.optInt("status");
                        // optInt returns 0 for a missing key, so status 0 counts only when
                        // "status" is really present; detail must be non-empty. Example: status
                        // 468 gives the verify-code error, status 0 gives the timeout text, and
                        // any other positive status toasts the detail.
                        if ((status > 0 || (status == RESULT_FAIL_VERIFY_CODE_TIME_OUT && object.has("status")))
                                && !TextUtils.isEmpty(des)) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (status == RESULT_FAIL_VERIFY_CODE_ERROR) {
                                        String msg = getString(R.string.hint_verify_code_error);
                                        binding.etVerifyCode.setError(msg);
                                    } else if (status == RESULT_FAIL_VERIFY_CODE_TIME_OUT) {
                                        String msg = getString(R.string.hint_verify_code_timeout);
                                        binding.etVerifyCode.setError(msg);
                                    } else {
                                        ToastUtils.showCenter(activity, des);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
                // Runs after every event, success or failure, including the supported-countries
                // answer.
                activity.runOnUiThread(() -> {
                    if (mDailog != null && mDailog.isShowing()) {
                        mDailog.cancel();
                    }
                });
            }

        };
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调

        // The supported-countries answer arrives through the handler registered above and fills
        // countryRules via getCountryList.
        ready = true;
        SMSSDK.getSupportedCountries();

        mDailog = CustomDailogFactory.showLoadingDialog(activity);
    }


    /**
     * Entries missing a zone or rule are skipped, and a later entry with the same zone overwrites
     * the earlier one. The map is created lazily, so it stays null if no entry is valid.
     */
    private void getCountryList(ArrayList<HashMap<String, Object>> countryList) {
        // 解析国家列表
        for (HashMap<String, Object> country : countryList) {
            String code = (String) country.get("zone");
            String rule = (String) country.get("rule");
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(rule)) {
                if (countryRules == null) {
                    countryRules = new HashMap<>();
                }
                countryRules.put(code, rule);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the current country unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case COUNTRY_REQUEST_CODE:
                currentId = data.getExtras().getString("currentId");
                CommonAPI.PrintLog("currentId:   " + currentId);
                // Same layout as getCurrentCountry: index 0 is the name and index 1 the dial code;
                // a null result keeps the previous country.
                String[] country = SMSSDK.getCountry(currentId);
                CommonAPI.PrintLog("country:   " + country);
                if (country != null) {
                    currentCode = country[1];
                    binding.tvPhoneArea.setText(country[0]);
                    binding.etPhoneCode.setText("+" + currentCode);
                }

                break;
        }
    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        // Clears the old field errors when the screen returns to the front.
        binding.etPhoneNumber.setError(null);
        binding.etVerifyCode.setError(null);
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
        if (ready) {
            // 销毁短信回调接口
            SMSSDK.unregisterAllEventHandler();
            ready = false;
        }
        super.onDestroy();
    }
}
