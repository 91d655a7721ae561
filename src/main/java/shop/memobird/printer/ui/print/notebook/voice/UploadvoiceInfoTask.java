/*
 * Holds the upload's parameters in final fields set by the constructor. It runs the SOAP call and
 * the JSON parsing in doInBackground, off the main thread, and delivers the outcome to the
 * listener in onPostExecute, on the main thread. The listener is called once per execution, with
 * null for any failure, so it must check for null.
 */
package shop.memobird.printer.ui.print.notebook.voice;

import android.os.AsyncTask;
import android.text.TextUtils;

import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.net.webservice.WebService;

/**
 * Second step of a voice note upload: registers the uploaded file with the server (SOAP
 * addVoicePaper) and hands back its answer, or null when the call failed or gave no voice URL.
 */
public class UploadvoiceInfoTask extends AsyncTask<Void, Void, UploadVoiceInfoResult> {

    private final int fromUserId;
    private final int toUserId;
    private final String fileName;
    private final String voiceTitle;
    private final int voiceTime;
    private final UploadVoiceInfoListener listener;

    public UploadvoiceInfoTask(int fromUserId, int toUserId, String fileName, String voiceTitle, int voiceTime, UploadVoiceInfoListener listener) {
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.fileName = fileName;
        this.voiceTitle = voiceTitle;
        this.voiceTime = voiceTime;
        this.listener = listener;
    }

    @Override
    protected UploadVoiceInfoResult doInBackground(Void... voids) {
        String json = new WebService().uploadVoiceInfo(fileName, fromUserId, toUserId, voiceTitle, voiceTime);
        UploadVoiceInfoResult result = BaseData.jsonStrToObject(json, UploadVoiceInfoResult.class);
        // A parsed answer whose returnData is null or empty is treated like a failed call, because
        // the note needs that URL for its QR sticker.
        if (result == null || TextUtils.isEmpty(result.getReturnData())) {
            return null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(UploadVoiceInfoResult result) {
        // With no listener the result is dropped.
        if (listener != null) {
            listener.uploadResult(result);
        }
    }

    public interface UploadVoiceInfoListener {
        void uploadResult(UploadVoiceInfoResult uploadVoiceInfoResult);
    }
}
