/*
 * A callback that hands a single integer code to its listener.
 */
package shop.memobird.printer.listener;

public interface OnCodeListener {
    void onCodeListener(int code);
}
