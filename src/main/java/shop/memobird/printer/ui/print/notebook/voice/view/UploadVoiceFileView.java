/*
 * Callbacks a view implements to show upload loading and the upload result.
 */
package shop.memobird.printer.ui.print.notebook.voice.view;

public interface UploadVoiceFileView {
    void uploadResult(int code, String nameOrUrl);

    void requestLoading();
}
