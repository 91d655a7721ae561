/*
 * Uploads a recorded voice file away from the calling thread and reports the result through a
 * callback. uploadVoiceFile wraps the caller's VoiceResult in an UploadVoiceUtil listener. It then
 * starts a new thread that builds an UploadVoiceUtil and passes it the path, the name and that
 * listener, so the call returns before the upload ends.
 */
package shop.memobird.printer.ui.print.notebook.voice.model;

import android.content.Context;

import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.ui.print.notebook.voice.UploadVoiceUtil;

public class VoiceModelImpl implements VoiceModel {
    public VoiceModelImpl() {
    }

    @Override
    public void uploadVoiceFile(final Context mContext,final String filePath, final String fileName, final VoiceResult voiceResult) {
        LogUtils.PrintVoice(filePath+"----"+fileName);
        UploadVoiceUtil.OnUploadFileListener uoloadFileListener = new UploadVoiceUtil.OnUploadFileListener() {
            @Override
            public void uploadResult(int code, String voiceUrl) {
                // The code and URL are passed on unchanged.
                voiceResult.uploadVoiceFileResult(code, voiceUrl);
            }

        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadVoiceUtil uploadVoiceUtil = new UploadVoiceUtil(mContext);
                uploadVoiceUtil.uploadFileToAzure(filePath, fileName, uoloadFileListener);
            }
        }).start();

    }

    //用于得到上传结果，然后返回给presenter
    public interface VoiceResult{
        void uploadVoiceFileResult(int code, String msg);
    }
}
