/*
 * Registers a new account by validating the form, confirming the phone number with an SMS code,
 * and then creating the user on the server. initData installs one SMS SDK event handler and
 * requests the supported-country list, which fills countryRules for checkPhoneNum. The get-code
 * button asks the SDK to send a code. The submit button validates every field and asks the SDK to
 * check the code. The handler's success callback then calls registerUser, which runs
 * RegistAsyncTask. On success it saves the user and shows a dialog that returns a "command" result
 * to the caller.
 */
package shop.memobird.printer.ui.user.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.InputUtil;
import shop.memobird.printer.databinding.ActivityRegisterBinding;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.user.task.RegistAsyncTask;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;
import shop.memobird.printer.widget.view.TimeCountUtil;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> implements Handler.Callback {
    /**
     * Request code for the country picker; onActivityResult only reads a picked country when the
     * result carries this code.
     */
    private static final int COUNTRY_REQUEST_CODE = 1;
    /**
     * Initial currentId handed to the country picker until the user picks a country.
     */
    private static final String DEFAULT_COUNTRY_ID = "42";
    private final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Request code startAction uses, so the caller can read the "command", phone and password
     * extras set in registSuccess.
     */
    public static final int RQ_REGISTER = 0x16;

    /**
     * Maps a dial code without "+" (for example "86") to that country's phone-number regex. It
     * stays null until the SDK delivers the supported-country list, so checkPhoneNum falls back to
     * a simpler check until then.
     */
    private HashMap<String, String> countryRules;
    /**
     * Extra names under which registSuccess returns the registered phone number and password to
     * the caller.
     */
    public static String key_phoneNumber = "phoneNumber";
    public static String key_password = "password";

    private Dialog mDailog;// 等待对话框

    private String phoneNumber;// 手机号码
    private String nickName;
    private String verifyCode;// 验证码
    private String password;// 密码

    /**
     * Result of the last submit validation; the SDK callback reads it again and only registers
     * when it is still true.
     */
    private boolean allCheckSuccess;

    private RelativeLayout rlCountry;

    /**
     * Dial code kept without "+"; the "+" is added only for display in etPhoneCode.
     */
    private String currentCode = "86"; // 国家号码
    private String currentId; // 国家id

    /**
     * Status values read from the SDK's JSON error message; 0 only counts as a timeout when the
     * JSON actually has a "status" key.
     */
    private final int RESULT_FAIL_VERIFY_CODE_ERROR = 468;
    private final int RESULT_FAIL_VERIFY_CODE_TIME_OUT = 0;

    /**
     * True once the SMS event handler is registered, so onDestroy unregisters at most once.
     */
    private boolean ready;// 是否已注册短信回调

    /**
     * Opened for a result so registSuccess's setResult reaches the calling activity.
     */
    public static void startAction(Activity context) {
        context.startActivityForResult(new Intent(context, RegisterActivity.class), RQ_REGISTER);
    }

    @Override
    protected void initView() {
        binding.etNickName.setPrefix(getString(R.string.nickname));
        binding.etPhoneNumber.setPrefix(getString(R.string.phone));
        binding.etVerifyCode.setHint(getString(R.string.verify_code));
        binding.etPassword.setHint(getString(R.string.prompt_password));
        binding.etReinputPassword.setHint(getString(R.string.reinput_passwd));

        // Index 0 of the returned array is the display name and index 1 is the dial code. Without
        // a country the labels fall back to China and the default "86".
        String[] country = CommonAPI.getCurrentCountry(activity);
        if (country != null) {
            currentCode = country[1];
            binding.tvPhoneArea.setText(country[0]);
            binding.etPhoneCode.setText("+" + currentCode);
        } else {
            binding.tvPhoneArea.setText(getString(R.string.china));
            binding.etPhoneCode.setText("+" + currentCode);
        }

        InputUtil.setInputLimit(context, binding.etNickName, null, 6, s -> {
        });
        binding.btnSubmit.setSelectDraw(true, R.drawable.btn_bg_max_check,
                R.drawable.btn_bg_max_uncheck);
        binding.btnSubmit.resetText(getString(R.string.submit));

        // Looked up by id, not through binding; initOnClick attaches the country-picker listener
        // to it, so initView must run first.
        rlCountry = findViewById(R.id.rl_country);
    }

    @Override
    protected void initOnClick() {
        // 提交注册
        binding.btnSubmit.setOnClickListener(view -> {
            // Every check below runs even after one fails, so all invalid fields get their error
            // marked in a single tap.
            allCheckSuccess = true;
            phoneNumber = binding.etPhoneNumber.getText().toString().trim();
            nickName = binding.etNickName.getText().toString();
            verifyCode = binding.etVerifyCode.getText().toString();
            password = binding.etPassword.getText().toString();
            // Also clears or sets the phone field's error as a side effect.
            if (!checkPhoneNum(phoneNumber,
                    currentCode)) {
                allCheckSuccess = false;
            }
            if (TextUtils.isEmpty(nickName.trim())) {
                binding.etNickName.setError(Html
                        .fromHtml(getString(R.string.hint_input_nick_name)));
                allCheckSuccess = false;
            }
            // Rejects backslashes and double quotes in the nickname.
            if (nickName.contains("\\") || nickName.contains("\"")) {
                binding.etNickName.setError(Html
                        .fromHtml(getString(R.string.text_cant_sign)));
                allCheckSuccess = false;
            }
            if (TextUtils.isEmpty(verifyCode)) {
                binding.etVerifyCode.setError(Html
                        .fromHtml(getString(R.string.hint_no_null)));
                allCheckSuccess = false;
            }
            if (TextUtils.isEmpty(password)) {
                binding.etPassword.setError(Html
                        .fromHtml(getString(R.string.hint_no_null)));
                allCheckSuccess = false;
            } else if (password.length() < 6) {
                binding.etPassword
                        .setError(getString(R.string.hint_passwd_min_lenth));
                allCheckSuccess = false;
            }
            // An empty confirmation also fails the equality check below, which overwrites the
            // error set here.
            if (TextUtils.isEmpty(binding.etReinputPassword
                    .getText().toString())) {
                binding.etReinputPassword
                        .setError(getString(R.string.hint_no_null));
                allCheckSuccess = false;
            }
            if (binding.etReinputPassword
                    .getText()
                    .toString()
                    .compareTo(password) != 0) {
                binding.etReinputPassword
                        .setError(getString(R.string.hint_passwd_no_equre));
                allCheckSuccess = false;
            }

            // Registration does not start here: the SDK checks the code first, and only its
            // success event (3) in the handler calls registerUser.
            if (allCheckSuccess) {
                SMSSDK.submitVerificationCode(currentCode, binding.etPhoneNumber
                        .getText().toString().trim(), binding.etVerifyCode.getText()
                        .toString().trim());
            }

        });

        // 获取验证码
        binding.tvGetCode.setOnClickListener(view -> getVerificationCode());

        // Hides the soft keyboard before closing so it does not stay on screen over the previous
        // activity.
        binding.titleBar.setOnBackListener(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            finish();
        });

        // Sends the current country id and, once the list has loaded, the supported dial codes
        // (the keys of countryRules) to the picker. The choice comes back through
        // onActivityResult.
        rlCountry.setOnClickListener(view -> {

            Bundle bundle = new Bundle();
            bundle.putString("currentId", currentId);
            Intent i = new Intent(RegisterActivity.this,
                    CountryListActivity.class);
            i.putExtras(bundle);
            if (countryRules != null) {
                ArrayList<String> countries = new ArrayList<String>();
                for (Map.Entry<String, String> item : countryRules.entrySet()) {
                    countries.add(item.getKey());
                }
                i.putExtra("supCountry", countries);
            }
            startActivityForResult(i, COUNTRY_REQUEST_CODE);
        });
    }


    @Override
    protected ViewBinding activityBinding() {
        return ActivityRegisterBinding.inflate(getLayoutInflater());
    }

    // 短信初始化
    private void initSDK() {
        // One handler serves every SMS SDK request. It may be called off the UI thread, which is
        // why all view work below goes through runOnUiThread.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(final int event, final int result, final Object data) {
                // Captures the dialog shown at the moment of the event, so the cancel at the end
                // closes that dialog even if mDailog is replaced later.
                final Dialog loadingDialog = mDailog;

                // A result of -1 is success. Any other result treats data as a Throwable.
                if (result == -1) { // 成功
                    if (event == 3) { // 提交验证码
                        if (allCheckSuccess)
                            runOnUiThread(() -> registerUser());
                    } else if (event == 2) { // 获取验证码
                        runOnUiThread(() -> ToastUtils.showCenter(activity, getString(R.string.hint_has_send_verify_code)));
                    } else if (event == 1) { // 获取支持的国家列表
                        // Runs on the callback thread; it only fills countryRules and touches no
                        // views.
                        getCountryList((ArrayList<HashMap<String, Object>>) data);
                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    // A message that is not JSON throws here and ends in the generic
                    // register-error toast. For example, {"status":468,"detail":"x"} puts the
                    // code-error hint on the verify-code field instead.
                    try {
                        Throwable throwable = (Throwable) data;
                        throwable.printStackTrace();
                        // The SDK error message is parsed as JSON. Only a positive "status", or the
                        // timeout status 0, with a non-empty "detail" produces feedback. Verification-code errors go on the
                        // code field, and other failures show their detail text.
                        JSONObject object = new JSONObject(throwable.getMessage());
                        final String des = object.optString("detail");
                        final int status = object.optInt("status");
                        // optInt returns 0 for a missing key, so the has() check keeps a message
                        // without "status" from being read as a timeout.
                        if ((status > 0 || (status == RESULT_FAIL_VERIFY_CODE_TIME_OUT && object.has("status")))
                                && !TextUtils.isEmpty(des)) {
                            runOnUiThread(() -> {
                                if (status == RESULT_FAIL_VERIFY_CODE_ERROR) {
                                    String string = getString(R.string.hint_verify_code_error);
                                    binding.etVerifyCode.setError(string);
                                } else if (status == RESULT_FAIL_VERIFY_CODE_TIME_OUT) {
                                    String string = getString(R.string.hint_verify_code_timeout);
                                    binding.etVerifyCode.setError(string);
                                } else {
                                    ToastUtils.showCenter(activity, des);
                                }
                            });
                        }
                    } catch (Exception e) {
                        runOnUiThread(() -> ToastUtils.showCenter(activity, getString(R.string.register_error)));
                    }
                }

                // Runs for every event, success or failure, so the loading dialog from initSDK or
                // getVerificationCode is closed whatever the outcome.
                runOnUiThread(() -> {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                });
            }
        });
        // Set right after registration so onDestroy unregisters the handler.
        ready = true;
        // The answer arrives as event 1 in the handler above; until then checkPhoneNum cannot use
        // per-country rules.
        SMSSDK.getSupportedCountries();
        // Shown while the country list loads and cancelled by the handler. getVerificationCode
        // shows the same instance again.
        mDailog = CustomDailogFactory.showLoadingDialog(activity);
    }

    // 获取验证码
    private void getVerificationCode() {
        // Unlike submit, this check does not trim, so a nickname of only spaces passes here.
        String nickName = binding.etNickName.getText().toString();

        boolean checkResult = checkPhoneNum(binding.etPhoneNumber.getText().toString().trim(), currentCode);
        if (TextUtils.isEmpty(nickName)) {
            binding.etNickName.setError(Html.fromHtml(getString(R.string.hint_input_nick_name)));
            checkResult = false;
        }

        if (checkResult) {
            // Starts a 60-second countdown ticking every second on the get-code view, before the
            // SDK request is sent.
            TimeCountUtil countTimer = new TimeCountUtil(activity, 60000, 1000,
                    binding.tvGetCode);
            countTimer.start();

            if (mDailog != null) {
                mDailog.show();
            }
            // The SDK reports success as event 2, which shows the "code sent" toast.
            SMSSDK.getVerificationCode(
                    currentCode,
                    binding.etPhoneNumber.getText().toString().trim());
        }
    }

    /**
     * 获取国家列表
     *
     * @param countries
     */
    private void getCountryList(ArrayList<HashMap<String, Object>> countries) {
        // 解析国家列表
        for (HashMap<String, Object> country : countries) {
            // Entries missing a dial code or a rule are skipped, so a dial code without a rule is
            // later treated as unsupported.
            String code = (String) country.get("zone");
            String rule = (String) country.get("rule");
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(rule)) {
                continue;
            }

            // Created lazily, so an empty country list leaves it null and checkPhoneNum uses its
            // fallback.
            if (countryRules == null) {
                countryRules = new HashMap<String, String>();
            }
            countryRules.put(code, rule);
        }
    }

    @Override
    protected void initData() {
        // Must run before initSDK so the picker has an id even if the user never changes country.
        currentId = DEFAULT_COUNTRY_ID;
        initSDK();
    }

    /**
     * @param phoneNumber
     * @return 验证号码格式
     */
    private boolean checkPhoneNum(String phoneNumber, String code) {
        // Accepts the code with or without "+", for example "+86" becomes "86".
        if (code.startsWith("+")) {
            code = code.substring(1);
        }

        // On failure each branch sets the field error and returns false; on success it clears the
        // error.
        if (TextUtils.isEmpty(phoneNumber)) {
            binding.etPhoneNumber.setError(Html
                    .fromHtml(getString(R.string.hint_phone_number_null)));
            return false;
        }

        // With rules loaded, the dial code must have a rule and the whole number must match it;
        // for example, with "86" mapped to a regex, the number is checked only against that regex.
        if (countryRules != null && countryRules.size() > 0) {
            String rule = countryRules.get(code);
            if (rule == null) {
                binding.etPhoneNumber.setError(Html
                        .fromHtml(getString(R.string.smssdk_country_not_support_currently)));
                return false;
            }
            /** 检测电话号码是否符合格式 */
            if (!Pattern.compile(rule).matcher(phoneNumber).matches()) {
                binding.etPhoneNumber.setError(Html
                        .fromHtml(getString(R.string.hint_phone_number)));
                return false;
            }
            binding.etPhoneNumber.setError(null);
            return true;
        } else if (code.equals("86")) {
            // Without the country list, only the default China code gets a format check.
            if (!CommonAPI.isMobileNumber(phoneNumber)) {
                binding.etPhoneNumber.setError(Html
                        .fromHtml(getString(R.string.hint_phone_number)));
                return false;
            } else {
                binding.etPhoneNumber.setError(null);
                return true;
            }
        }
        // Without the country list, any other dial code is accepted without a format check.
        return true;
    }

    // 注册用户
    private void registerUser() {
        // Fills the user from the values the submit click stored; the phone number also serves as
        // the user code.
        final GuGuUser mUser = new GuGuUser();
        mUser.phoneNumber = phoneNumber;
        mUser.verifyCode = verifyCode;
        mUser.passwd = password;
        mUser.userName = nickName;
        mUser.userCode = phoneNumber;
        mDailog = CustomDailogFactory.showLoadingDialog(activity);
        // Passes the displayed code with its "+", for example "+86", not currentCode.
        String txtCode = binding.etPhoneCode.getText().toString();
        // The task receives the new loading dialog.
        RegistAsyncTask mTask = new RegistAsyncTask(activity, mUser,
                txtCode, mDailog);
        mTask.execute();
        // The listener is set after execute(); any result before that would not reach it.
        mTask.setOnTaskReturnListener(userId -> {
            // A positive value is the new user id. It is saved locally and made the current global
            // user before the success dialog opens.
            if (userId > 0) {
                mUser.userId = userId;
                mUser.saveUser(activity);
                GlobalInfo.getInstance(activity).setCurrentUser(mUser);
                registSuccess();
            } else if (userId == 0) {
                binding.etPhoneNumber.setError(getString(R.string.register_error));
                ToastUtils.showCenter(activity, getString(R.string.register_error));
            } else if (userId == -1) {
                binding.etPhoneNumber.setError(getString(R.string.user_exists));
                ToastUtils.showCenter(activity, getString(R.string.user_exists));
            }
        });
    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        // Clears stale field errors each time the screen returns to the foreground.
        binding.etNickName.setError(null);
        binding.etPhoneNumber.setError(null);
        binding.etVerifyCode.setError(null);
        binding.etPassword.setError(null);
        binding.etReinputPassword.setError(null);
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * Ends the analytics page tracking started in onResume.
     */
    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG, " onPause");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        CommonAPI.PrintLog(TAG, " onDestroy");
        // Removes every SMS event handler, not only the one this screen registered.
        if (ready) {
            SMSSDK.unregisterAllEventHandler();
            ready = false;
        }
        super.onDestroy();
    }

    /**
     * Shows a two-button dialog. Both buttons return RESULT_OK with the phone and password and
     * close the screen; the close icon only dismisses the dialog and leaves the screen open.
     */
    private void registSuccess() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_two_button, null);
        TextView tvTextHint = view.findViewById(R.id.tv_message);
        tvTextHint.setText(getString(R.string.hint_register_success));

        StrokeTextView btnBindIt = view.findViewById(R.id.dialog_btn_1);
        StrokeTextView btnNext = view.findViewById(R.id.dialog_btn_2);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        btnBindIt.setSelectDraw(true, R.drawable.btn_bg_max_check,
                R.drawable.btn_bg_max_uncheck);
        btnBindIt.resetText(getString(R.string.bind_it));
        btnNext.setSelectDraw(true, R.drawable.btn_bg_max_check,
                R.drawable.btn_bg_max_uncheck);
        btnNext.resetText(getString(R.string.skip_this_step));
        Dialog mDialog = CustomDailogFactory.createDialog(activity,
                view, false);

        // 去绑定
        btnBindIt.setOnClickListener(view1 -> {
            // "command" 1 tells the caller the user chose to bind; the skip button sends 0.
            mDialog.cancel();
            Intent intent = new Intent();
            intent.putExtra("command", 1);
            RegisterActivity.this.setResult(Activity.RESULT_OK, intent);
            intent.putExtra(key_phoneNumber, phoneNumber);
            intent.putExtra(key_password, password);
            finish();
        });

        // The close icon sets no result and leaves the activity open.
        ivClose.setOnClickListener(view12 -> mDialog.cancel());

        // 下一步
        btnNext.setOnClickListener(v -> {
            mDialog.cancel();
            CommonAPI.PrintLog("startActivity MainActivity from ="
                    + getLocalClassName());
            Intent intent = new Intent();
            intent.putExtra("command", 0);
            RegisterActivity.this.setResult(Activity.RESULT_OK, intent);
            intent.putExtra(key_phoneNumber, phoneNumber);
            intent.putExtra(key_password, password);
            finish();
        });
        mDialog.show();
    }

    /**
     * -1 is Activity.RESULT_OK, so a cancelled picker changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != -1) {
            return;
        }
        if (requestCode == COUNTRY_REQUEST_CODE) {
            // The picker must return a "currentId" extra; the SDK turns it into a {name, dial
            // code} array used like the one in initView.
            currentId = data.getExtras().getString("currentId");
            CommonAPI.PrintLog("currentId:   " + currentId);
            // 获取国家编号信息
            String[] country = SMSSDK.getCountry(currentId);
            CommonAPI.PrintLog("country:   " + String.valueOf(country));
            // An unknown id leaves the previous country and dial code in place.
            if (country != null) {
                currentCode = country[1];
                binding.tvPhoneArea.setText(country[0]);
                binding.etPhoneCode.setText("+" + currentCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false so no message is treated as handled here.
     */
    @Override
    public boolean handleMessage(Message message) {
        return false;
    }


}
