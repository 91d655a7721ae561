/*
 * Callback receiving the clicked Tag and its integer position.
 */
package shop.memobird.printer.widget.tagview;

public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
