/*
 * Connects an upload view to the voice model. uploadVoiceFile puts the view into its loading state
 * and asks the model to upload, passing itself as the VoiceResult. uploadVoiceFileResult then
 * forwards the code and message to the view.
 */
package shop.memobird.printer.ui.print.notebook.voice.presenter;

import android.content.Context;

import shop.memobird.printer.ui.print.notebook.voice.model.VoiceModel;
import shop.memobird.printer.ui.print.notebook.voice.model.VoiceModelImpl;
import shop.memobird.printer.ui.print.notebook.voice.view.UploadVoiceFileView;

public class VoicePresenterImpl implements VoicePresenter, VoiceModelImpl.VoiceResult {
    private final UploadVoiceFileView uploadVoiceFileView;
    private final VoiceModel voiceModel;

    public VoicePresenterImpl(UploadVoiceFileView uploadVoiceFileView)
    {
        this.uploadVoiceFileView = uploadVoiceFileView;
        this.voiceModel = new VoiceModelImpl();
    }
    @Override
    public void uploadVoiceFile(final Context mContext,final String filePath, String fileName) {
        // A null view is accepted, and both methods then skip the view calls.
        if(uploadVoiceFileView!=null)
        {
            uploadVoiceFileView.requestLoading();
        }

        voiceModel.uploadVoiceFile(mContext,filePath, fileName,this);

    }

    @Override
    public void uploadVoiceFileResult(int code, String msg) {
        if(uploadVoiceFileView!=null)
        {
            uploadVoiceFileView.uploadResult(code, msg);
        }
    }
}
