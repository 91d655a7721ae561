/*
 * The keywords list is only a queue of strings. go2Show turns it into TextView children and draws
 * a new layoutSeed. onMeasure and onLayout wrap rows by the same rule, so the measured height
 * matches the rows that are laid out. onLayout replays its random gaps from layoutSeed, so
 * repeated layouts of the same children at the same width give the same positions. go2Show does
 * not empty the queue, so a later call shows the same words again, plus any fed since.
 */
package shop.memobird.printer.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The hobby screen's keyword cloud. feedKeyword queues words, go2Show puts the queued words on
 * screen as TextViews of random size, scattered row by row, and rubKeywords clears both the queue
 * and the shown words. A tap on a word goes to the listener with that TextView.
 */
public class KeywordsFlow extends ViewGroup {

    /**
     * go2Show's animation type that makes the words shrink in from large; any other zooms them in
     * from small.
     */
    private static final int ANIMATION_OUT = 2;

    /**
     * Milliseconds of each word's appearance animation.
     */
    private static final int ANIM_DURATION = 600;
    /**
     * Each word gets one of these sp sizes, picked at random.
     */
    private static final int[] TEXT_SIZES_SP = {14, 16, 18, 20};

    private final List<String> keywords = new ArrayList<>();
    private final Random random = new Random();
    private OnClickListener itemClickListener;
    /**
     * Seeds the scatter, so a relayout keeps the words where go2Show put them.
     */
    private long layoutSeed;

    public KeywordsFlow(Context context) {
        super(context);
    }

    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void feedKeyword(String keyword) {
        keywords.add(keyword);
    }

    public void rubKeywords() {
        keywords.clear();
        removeAllViews();
    }

    /**
     * Replaces the shown words with the queued ones.
     */
    public void go2Show(int animType) {
        removeAllViews();
        // A new seed for each show gives a new scatter, which later layouts then reuse.
        layoutSeed = random.nextLong();
        int padding = dp(6);
        for (String keyword : keywords) {
            TextView textView = new TextView(getContext());
            textView.setText(keyword);
            textView.setTextColor(Color.DKGRAY);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZES_SP[random.nextInt(TEXT_SIZES_SP.length)]);
            textView.setPadding(padding, padding, padding, padding);
            // The field is read at click time, so a listener set after go2Show still gets the
            // taps.
            textView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
            });
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Every word runs its own copy of the same animation, all starting together.
            textView.startAnimation(showAnimation(animType));
        }
    }

    private Animation showAnimation(int animType) {
        // The scale runs from 2× (ANIMATION_OUT) or from 0 to full size about the word's centre,
        // together with a fade-in. Passing true to AnimationSet makes the parts share one
        // interpolator.
        float from = animType == ANIMATION_OUT ? 2f : 0f;
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new ScaleAnimation(from, 1f, from, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(ANIM_DURATION);
        return set;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 gives 16.5 + 0.5, cast to 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Words may be no wider than the view; their height is unbounded.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A word that does not fit starts a new row. The first word of a row always stays,
            // even when it is wider than the view; onLayout uses the same rule.
            if (rowWidth > 0 && rowWidth + child.getMeasuredWidth() > width) {
                height += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Adds the last row's height. With no words the height is 0.
        height += rowHeight;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /**
     * Fills rows left to right, then spreads each row's spare width at random between its words.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A fresh Random from the same seed repeats the same gap sequence on every layout.
        Random scatter = new Random(layoutSeed);
        int width = r - l;
        int top = 0;
        int start = 0;
        while (start < getChildCount()) {
            int end = start;
            int rowWidth = 0;
            int rowHeight = 0;
            while (end < getChildCount()) {
                View child = getChildAt(end);
                if (end > start && rowWidth + child.getMeasuredWidth() > width) {
                    break;
                }
                rowWidth += child.getMeasuredWidth();
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                end++;
            }
            // Clamped at 0 for a row whose single word is wider than the view.
            int spare = Math.max(0, width - rowWidth);
            int x = 0;
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                // Each gap is random in 0..spare/(words left in the row). With spare 90 and 3
                // words: the first gap is at most 30; if it is 20, the next is at most 35 of the
                // remaining 70. The last word may take all that remains, and the gaps never add up
                // to more than the spare, so the row fits the width.
                int gap = spare > 0 ? scatter.nextInt(spare / (end - i) + 1) : 0;
                spare -= gap;
                x += gap;
                // Shorter words are centred vertically within their row.
                int y = top + (rowHeight - child.getMeasuredHeight()) / 2;
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                x += child.getMeasuredWidth();
            }
            top += rowHeight;
            start = end;
        }
    }
}
