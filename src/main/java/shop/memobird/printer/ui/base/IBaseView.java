/*
 * Contract for views that show loading and dismiss a dialog.
 */
package shop.memobird.printer.ui.base;

public interface IBaseView {

    void showLoading();

    void dismissDialog();
}
