/*
 * Lets the user pick a birth date on a DatePicker that cannot go past today. It shows the age and
 * an entry from the Constellation string array derived from that date, and saves the date as a
 * yyyy-MM-dd string in the user's userAge field. initView loads the stored date and the static
 * constellationArr, then initDate positions the picker and wires its change listener to refresh
 * both labels. save reads the picker again, formats the date and sends it with
 * ModifyUserInfoAsyncTask. On success it stores the date on the cached user and finishes with
 * result 200.
 */
package shop.memobird.printer.ui.user.userinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.databinding.ActivitySelectUserageBinding;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.user.task.ModifyUserInfoAsyncTask;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;

public class SelectUserAgeActivity extends BaseActivity<ActivitySelectUserageBinding> {
    private final String TAG = SelectUserAgeActivity.class.getSimpleName();

    /**
     * One entry per month, with index 0 for January: the day from which that month's own
     * constellationArr entry applies. Earlier days in the month fall back to the previous month's
     * entry.
     */
    private static final int[] dayArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Static and empty until initView loads R.array.Constellation. getConstellationByBirthday
     * indexes it from 0 to 11, so the resource needs at least 12 entries and initView must run
     * first.
     */
    private static String[] constellationArr = new String[]{};

    /**
     * These defaults are where the picker starts when a stored date of ten or more characters
     * fails to parse. mMonth is zero-based, like the picker.
     */
    private int mYear = 2000;
    private int mMonth = 1;
    private int mDay = 1;
    private String dateValue;
    private String userAge;
    /**
     * Default lenient parsing accepts single-digit months and days. For example, "1995-3-7"
     * parses, and format gives back "1995-03-07".
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle arg0) {
        // Assigned before super.onCreate runs, so any read of it during the base class's creation
        // sees false.
        isSetTheme = false;
        super.onCreate(arg0);
    }

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, SelectUserAgeActivity.class);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected ViewBinding activityBinding() {
        return ActivitySelectUserageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        setTheme(R.style.AppBaseTheme);
        dateValue = GlobalInfo.getInstance().getCurrentUser().getUserAge();
        constellationArr = getResources().getStringArray(R.array.Constellation);
        binding.tvPrompt.setText(getResources().getString(R.string.age_tip));
        initDate();
    }


    @Override
    protected void initOnClick() {
        binding.titleBar.setRightTextClick(view -> save());
    }


    private void initDate() {
        try {
            // A value shorter than ten characters cannot be a full yyyy-MM-dd date, so the picker
            // starts at year 1980, zero-based month 6, day 15 instead.
            if (dateValue == null || dateValue.length() < 10) {
                mYear = 1980;
                mMonth = 6;
                mDay = 15;
            } else {
                Date date = sdf.parse(dateValue);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(date);
                mYear = calendar2.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, the same base DatePicker.init expects, so no shift
                // is needed here.
                mMonth = calendar2.get(Calendar.MONTH);
                mDay = calendar2.get(Calendar.DAY_OF_MONTH);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Keeps the picker's child fields from taking focus.
        binding.datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        long time = System.currentTimeMillis();
        // setMaxDate keeps the picker from going past the current time.
        binding.datePicker.setMaxDate(time);//只能选当前日期以前的日期
        binding.datePicker.init(mYear, mMonth, mDay, (view, year, monthOfYear, dayOfMonth) -> {
            Date date = null;
            try {
                // The listener receives a zero-based month, so one is added before the string is
                // built. It fires only when the date changes, which is why the labels are also
                // filled below for the stored date.
                date = sdf.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                userAge = sdf.format(date);
                binding.tvAge.setText("" + getAgeByBirthday(date));
                binding.tvConstellation.setText("" + getConstellationByBirthday(date));
            } catch (ParseException e) {
                // On a parse failure userAge is blanked and both labels keep their previous text.
                userAge = "";
                e.printStackTrace();
            }
        });
        // A non-null value that fails to parse only logs the exception, and the labels keep the
        // layout's text.
        if (dateValue != null) {
            try {
                Date date = sdf.parse(dateValue);
                binding.tvAge.setText("" + getAgeByBirthday(date));
                binding.tvConstellation.setText(getConstellationByBirthday(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 星座 根据生日获取星座
     *
     * @param birthDay 例如 1990-01-01
     */
    public static String getConstellationByBirthday(Date birthDay) {
        // A null date returns an empty string without touching constellationArr.
        if (birthDay == null) {
            return "";
        }
        String constellaDataStr = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthDay);

        int m = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Example: day 10 of January gives m = 0; since 10 < dayArr[0] = 20, m becomes -1 and
        // wraps to index 11. Day 25 of March keeps m = 2, because 25 is not below dayArr[2] = 21.
        if (day < dayArr[m]) {
            m = m - 1;
        }
        if (m >= 0) {
            constellaDataStr = constellationArr[m];
        } else {
            constellaDataStr = constellationArr[11];
        }
        return constellaDataStr;

    }

    /*
     * 年龄 根据birthDay 返回年龄 例如18
     */
    public static int getAgeByBirthday(Date birthDay) {
        Calendar cal = Calendar.getInstance();
        if (cal.before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        // Months are shifted to 1..12 for both today and the birthday, so the comparison below
        // uses the same base on both sides.
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // Starts from the year difference and subtracts one when this year's birthday has not yet
        // arrived. Example: a year difference of 30, today month 6 day 10, birth month 6 day 15
        // gives 29; with birth day 10 the age stays 30.
        int age = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth)
                    age--;
            } else {
                age--;
            }
        }
        return age;
    }

    private void save() {
        UmengUtil.statisticalEventCount(activity, UmengUtil.EVENT_PERSONAL7);
        try {
            // Reads the picker directly, so a date is saved even when the user never moved it and
            // the listener never set userAge.
            Date date = sdf.parse(binding.datePicker.getYear() + "-" + (binding.datePicker.getMonth() + 1) + "-" + binding.datePicker.getDayOfMonth());
            userAge = sdf.format(date);
        } catch (ParseException e) {
            // If parsing fails, an empty userAge is sent under the "userAge" key.
            userAge = "";
            e.printStackTrace();
        }
        Dialog dialog = CustomDailogFactory.showLoadingDialog(activity);
        ModifyUserInfoAsyncTask task = new ModifyUserInfoAsyncTask(activity, GlobalInfo.getInstance(activity).getCurrentUser(),
                "userAge", userAge,dialog);
        task.execute();
        task.setOnTaskReturnListener(TaskResult -> {

            if (TaskResult > 0) {
                GlobalInfo.getInstance(activity).getCurrentUser().setUserAge(userAge);
                setResult(200);
                activity.finish();
            }else {
                // A network error adds a toast. Every non-positive result shows the failure dialog
                // and keeps the picker open for another try.
                if (TaskResult == WebService.ERROR_NET_EXCEPTION) showShortToast(getString(R.string.error_network_exception));
                showFailDialog();
            }
        });

    }

    //修改失败提示框
    private void showFailDialog() {
        // Builds the modify_fail popup from dialog_hint2. Both the OK button and the close icon
        // only cancel it.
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
        // Paired with onPageEnd in onPause to time this page under TAG for analytics.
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
