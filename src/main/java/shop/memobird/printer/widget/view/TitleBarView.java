package shop.memobird.printer.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import shop.memobird.printer.databinding.IncludeTitlebarBinding;

/**
 * The screens' title bar (layout include__titlebar): back arrow, title, a red dot, and two text
 * options on the right. In a layout, android:title gives the title and android:text the first
 * right option; without android:text that option stays hidden until setRightOptionTv. The second
 * option is hidden until setRightOption2TvVisibility(true). Back finishes the hosting activity
 * unless a BackListener is set.
 */
public class TitleBarView extends FrameLayout {

    /**
     * Sorted ascending, as obtainStyledAttributes requires.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.title};

    private final IncludeTitlebarBinding binding;
    private BackListener backListener;

    public interface BackListener {
        void onBackListener();
    }

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = IncludeTitlebarBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence rightText = ta.getText(0);
        CharSequence title = ta.getText(1);
        ta.recycle();
        binding.tvTitle.setText(title);
        binding.tvRightOption.setText(rightText);
        binding.tvRightOption.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        binding.tvRightOption2.setVisibility(GONE);
        binding.ivDotRed.setVisibility(GONE);
        binding.ivBack.setOnClickListener(v -> {
            if (backListener != null) {
                backListener.onBackListener();
                return;
            }
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
    }

    /** The Activity that the context is or wraps, or null. */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setOnBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void setRightOptionTv(String text) {
        binding.tvRightOption.setText(text);
        binding.tvRightOption.setVisibility(VISIBLE);
    }

    public TextView getRightOptionTv() {
        return binding.tvRightOption;
    }

    public void setRightTextClick(View.OnClickListener listener) {
        binding.tvRightOption.setOnClickListener(listener);
    }

    public void setRightOption2Tv(String text) {
        binding.tvRightOption2.setText(text);
    }

    public void setRightOption2TvVisibility(boolean visible) {
        binding.tvRightOption2.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightText2Click(View.OnClickListener listener) {
        binding.tvRightOption2.setOnClickListener(listener);
    }

    public void setRedDotVisibility(boolean visible) {
        binding.ivDotRed.setVisibility(visible ? VISIBLE : GONE);
    }
}
