/*
 * Countdown timer that drives a verify-code button's text. Each tick makes the button unclickable
 * and shows the remaining whole seconds, tinted red, before the resend string. On finish, the
 * get-code string and clickability come back. The timer starts through CountDownTimer.start().
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import shop.memobird.printer.R;

public class TimeCountUtil extends CountDownTimer {

    private final Context mContext;
    private final TextView tvBtn;

    public TimeCountUtil(Context context, long millisInFuture, long countDownInterval, TextView btn) {
        super(millisInFuture, countDownInterval);
        mContext = context;
        tvBtn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tvBtn.setClickable(false);
        // Integer division truncates to whole seconds, so 59800 ms shows "59".
        tvBtn.setText((millisUntilFinished / 1000) + "  " + mContext.getString(R.string.re_send_verify_code));
        Spannable span = new SpannableString(tvBtn.getText().toString());
        // Colors characters 0 and 1 red. A two-digit count such as "59" is fully red; at 9 seconds
        // the span covers "9" and the first space.
        span.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvBtn.setText(span);
    }

    @Override
    public void onFinish() {
        tvBtn.setText(mContext.getString(R.string.get_verify_code));
        tvBtn.setClickable(true);
    }
}
