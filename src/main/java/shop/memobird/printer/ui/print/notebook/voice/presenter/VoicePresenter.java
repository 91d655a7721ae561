/*
 * Contract through which a view asks for a voice file upload.
 */
package shop.memobird.printer.ui.print.notebook.voice.presenter;

import android.content.Context;

public interface VoicePresenter {
    void uploadVoiceFile(final Context mContext,final String filePath, String fileName);
}
