/*
 * ViewGroup that keeps a list of Tag objects in step with its children, one inflated item per tag
 * at the same index. addTag inflates and styles the item and wires its delete mark, and remove
 * drops the tag and the child together. onMeasure and onLayout walk the children with the same
 * row-wrapping rule, so the measured height matches where the children are placed.
 */
package shop.memobird.printer.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.databinding.TagviewItemBinding;

/**
 * Tags (tagview_item) laid out left to right, wrapping into rows. A deletable tag shows its delete
 * mark; a tap on it reports the tag and its position to the OnTagDeleteListener, which removes it
 * with remove(position).
 */
public class TagView extends ViewGroup {

    /**
     * Entry i matches child i. addTag and remove change both together, so adding or removing
     * children any other way would put the two out of step.
     */
    private final List<Tag> tags = new ArrayList<>();
    private OnTagDeleteListener deleteListener;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void addTag(Tag tag) {
        tags.add(tag);
        float density = getResources().getDisplayMetrics().density;
        TagviewItemBinding item = TagviewItemBinding.inflate(LayoutInflater.from(getContext()), this, false);
        item.tvTagItemContain.setText(tag.text);
        item.tvTagItemDelete.setVisibility(tag.isDeletable ? VISIBLE : GONE);
        item.tvTagItemDelete.setOnClickListener(v -> {
            if (deleteListener != null) {
                // The position is looked up at tap time because earlier removals shift the
                // indices. Tag does not override equals, so indexOf matches by identity and
                // returns -1 once the tag has been removed.
                int position = tags.indexOf(tag);
                deleteListener.onTagDeleted(this, tag, position);
            }
        });
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#EEEEEE"));
        // The radius is stored in dp and converted here; for example, 6 dp at density 2 gives 12
        // px.
        background.setCornerRadius(tag.radius * density);
        item.getRoot().setBackground(background);
        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 4 dp on every side, so neighbouring tags sit 8 dp apart.
        params.setMargins((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
        addView(item.getRoot(), params);
    }

    public void remove(int position) {
        // Out-of-range positions, including -1 for a tag no longer in the list, are ignored.
        if (position >= 0 && position < tags.size()) {
            tags.remove(position);
            removeViewAt(position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is taken as the wrapping width whatever the spec mode is.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child starts a new row when it would overflow, unless the row is still empty, so a
            // child wider than the view gets a row to itself. Example: with width 300 and children
            // 120 wide including margins, the third child starts row two.
            if (rowWidth > 0 && rowWidth + childWidth > width) {
                height += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        // Adds the last row. With no children the height stays 0 and only the padding counts.
        height += rowHeight;
        // resolveSize caps the content height under an AT_MOST spec and uses an EXACTLY size as
        // given.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Same wrap rule as in onMeasure, so children land in the rows that were measured.
            if (x > 0 && x + childWidth > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += childWidth;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
