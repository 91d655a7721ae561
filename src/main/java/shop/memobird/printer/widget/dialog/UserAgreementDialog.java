/*
 * Shows an agree/disagree dialog that the user cannot cancel, with tappable text in its message
 * that opens the privacy or user-agreement page. onCreate inflates the two-button layout, hides
 * its close icon, labels the buttons, builds the message through init, and then sizes and centres
 * the window. init joins five string resources and puts clickable spans on the second and fourth
 * parts. It adds the same spans again inside the fifth part when that part repeats both texts.
 * Each span calls a listener that starts UserAgreementActivity with a type code and a page title.
 * The actions of the two buttons come from callers through setAgreeListener and setOpposeListener.
 */
package shop.memobird.printer.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import shop.memobird.printer.R;
import shop.memobird.printer.ui.web.UserAgreementActivity;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;
import shop.memobird.printer.widget.view.TitleBarView;

/**
 * - 用户协议的dialog
 */
public class UserAgreementDialog extends Dialog {

    /**
     * Set by both constructors. The Context constructor takes the Activity that the context is
     * or wraps.
     */
    private Activity mActivity;
    /**
     * These views are assigned in onCreate and stay null until the dialog is first created.
     */
    private StrokeTextView stvOk;
    private ImageView ivCancel;
    private StrokeTextView stvNo;
    private MyTextView tvMsg;

    public UserAgreementDialog(Context context) {
        super(context);
        this.mActivity = TitleBarView.findActivity(context);
    }

    public UserAgreementDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉dialog的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before the content is set, so requestWindowFeature has
        // to stay above this line; the other order throws.
        setContentView(R.layout.dialog_two_button);
        //初始化布局中的控件，添加事件监听
        stvOk = findViewById(R.id.dialog_btn_1);
        ivCancel = findViewById(R.id.iv_close);
        stvNo = findViewById(R.id.dialog_btn_2);
        tvMsg = findViewById(R.id.tv_message);

        // With the close icon hidden, the two buttons are the only controls left.
        ivCancel.setVisibility(View.GONE);

        tvMsg.setGravity(Gravity.LEFT);
        stvOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        stvNo.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);

        stvOk.resetText(getString(R.string.agree));
        stvNo.resetText(getString(R.string.dont_agree));

        // init writes into tvMsg, so it has to run after the findViewById calls above.
        init();
        //设置dialog的宽度
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //设置window背景，默认的背景会有Padding值，不能全屏。当然不一定要是透明，你可以设置其他背景，替换默认的背景即可。
        WindowManager.LayoutParams p = getWindow().getAttributes();
        //获取对话框当前的参数值
        p.width = display.getWidth() - 100;
        // The width is the display width less 100 raw pixels, for example 1080 down to 980; the
        // attributes are changed in place and then applied with setAttributes.
        window.setAttributes(p);
        //设置生效
        window.setGravity(Gravity.CENTER);
        //点击dialog外部，dialog消失；默认为true
        this.setCanceledOnTouchOutside(false);
        // With setCanceledOnTouchOutside(false) as well, neither the back key nor an outside tap
        // closes the dialog. Nothing in this class dismisses it on a button tap, so closing is
        // left to the listeners the caller sets.
        this.setCancelable(false);
    }

    private void init() {

        String regionText = getString(R.string.user_agreement_hint_1);
        String regionText2 = getString(R.string.user_agreement_hint_2);
        String regionText3 = getString(R.string.user_agreement_hint_3);
        String regionText4 = getString(R.string.user_agreement_hint_4);
        String regionText5 = getString(R.string.user_agreement_hint_5);

        SpannableString msp = new SpannableString(regionText + regionText2 + regionText3 + regionText4 + regionText5);

        // Span offsets come from the part lengths. With parts of 10, 4, 1 and 4 chars, the privacy
        // span covers [10,14) and the agreement span covers [15,19).
        msp.setSpan(new Clickable(privateAgreementListener), regionText.length(), regionText.length() + regionText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        msp.setSpan(new Clickable(userAgreementListener), regionText.length() + regionText2.length() + regionText3.length(), regionText.length() + regionText2.length() + regionText3.length() + regionText4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //为了处理 中英文有的时候顺序会是：使用协议 隐私政策 而不是 隐私政策 使用协议
        if (getString(R.string.user_agreement_hint_5).contains(regionText2) && getString(R.string.user_agreement_hint_5).contains(regionText4)) {
            //获取“隐私政策”在字符串中的位置
            String regionText5Temp = getString(R.string.user_agreement_hint_5);
            // indexOf returns the first match inside the fifth part; the contains check above
            // means neither index is -1.
            int privateAgreementIndex = regionText5Temp.indexOf(regionText2);
            int privateAgreementEnd = privateAgreementIndex + regionText2.length();

            int userAgreementIndex = regionText5Temp.indexOf(regionText4);
            int userAgreementEnd = userAgreementIndex + regionText4.length();

            // startPosition is where the fifth part begins in msp. With the lengths above it is
            // 19, so a match at index 3 of the fifth part starts at 22.
            int startPosition = regionText.length() + regionText2.length() + regionText3.length() + regionText4.length();
            msp.setSpan(new Clickable(privateAgreementListener), privateAgreementIndex + startPosition, privateAgreementEnd + startPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            msp.setSpan(new Clickable(userAgreementListener), userAgreementIndex + startPosition, userAgreementEnd + startPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvMsg.setText(msp);
        //文字的点击事件生效
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped link from getting a coloured background while it
        // is pressed.
        tvMsg.setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));

    }

    //私有政策
    private final View.OnClickListener privateAgreementListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mActivity, UserAgreementActivity.class);
            intent.putExtra("fromActivity", mActivity.getClass().getSimpleName());
            // Type 0 is the only thing that sets this launch apart from the user-agreement one;
            // the title is the same string the span shows.
            intent.putExtra("type", 0);
            intent.putExtra("pageTitle", getString(R.string.user_agreement_hint_2));
            mActivity.startActivity(intent);
        }
    };
    //用户协议
    private final View.OnClickListener userAgreementListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mActivity, UserAgreementActivity.class);
            intent.putExtra("fromActivity", mActivity.getClass().getSimpleName());
            // Type 1 marks the user-agreement launch; the title is the text of the fourth part.
            intent.putExtra("type", 1);
            intent.putExtra("pageTitle", getString(R.string.user_agreement_hint_4));
            mActivity.startActivity(intent);
        }
    };

    /**
     * 将字符串类型的资源id获取为字符串。其他类型：布尔，颜色等也有相应的get方法。
     *
     * @param stringId Int a string resource identifier
     * @return Returns the string data associated with the resource, stripped of styled
     * text information.
     */
    private String getString(int stringId) {
        // Strings are resolved through mActivity, so this throws if the constructor left mActivity
        // null.
        return mActivity.getString(stringId);
    }

    /**
     * “同意”按钮的点击事件
     *
     * @param listener View.OnClickListener 按钮点击事件
     */
    public void setAgreeListener(View.OnClickListener listener) {
        // stvOk is assigned in onCreate, so call this after the dialog has been created, for
        // example after show(); before that it throws NullPointerException.
        stvOk.setOnClickListener(listener);
    }

    /**
     * “不同意”按钮的点击事件
     *
     * @param listener View.OnClickListener 按钮点击事件
     */
    public void setOpposeListener(View.OnClickListener listener) {
        // Like setAgreeListener, this needs onCreate to have run first, because stvNo is still
        // null before then.
        stvNo.setOnClickListener(listener);
    }

    /**
     * 可点击的文字
     */
    public class Clickable extends ClickableSpan {
        /**
         * Called for any tap inside the span's text range.
         */
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            this.mListener = listener;
        }

        // 重写父类点击事件
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        // 重写父类updateDrawState方法
        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set and super is not called, so the span does not get
            // ClickableSpan's default underline and link colour.
            ds.setColor(mActivity.getResources().getColor(R.color.dialog_input_text_title));
        }
    }

}
