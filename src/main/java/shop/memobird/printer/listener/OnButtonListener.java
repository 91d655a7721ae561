/*
 * A no-argument callback for a button click.
 */
package shop.memobird.printer.listener;

public interface OnButtonListener {
    void onClickListener();
}
