/*
 * Callback receiving the TagView, the deleted Tag and its position.
 */
package shop.memobird.printer.widget.tagview;

public interface OnTagDeleteListener {
    void onTagDeleted(TagView view, Tag deleted, int position);
}
