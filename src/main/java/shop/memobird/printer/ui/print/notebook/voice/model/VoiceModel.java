/*
 * Contract for uploading a voice file and reporting the outcome to a VoiceResult.
 */
package shop.memobird.printer.ui.print.notebook.voice.model;

import android.content.Context;

public interface VoiceModel {
    void uploadVoiceFile(final Context mContext,final String filePath, String fileName, final VoiceModelImpl.VoiceResult voiceResult);
}
