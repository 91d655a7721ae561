package shop.memobird.printer.ui.print.notebook.voice;

import android.content.Context;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.common.UpdateFileConstant;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.utils.FileUtils;

/**
 * First step of a voice note upload: stores the recording in the app's Azure blob container (the
 * storage the material and feedback uploads use). The listener gets 1001 and the blob name on
 * success, 1004 when the file is missing, 1003 without a network and 10002 when the storage
 * refused or failed the upload.
 */
public class UploadVoiceUtil {

    private static final int UPLOAD_SUCCESS = 1001;
    private static final int UPLOAD_FAIL_SERVER = 10002;
    private static final int UPLOAD_FAIL_NET = 1003;
    private static final int UPLOAD_FAIL_FILE = 1004;

    private final Context mContext;

    public UploadVoiceUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Blocking: call it off the main thread.
     */
    public void uploadFileToAzure(String filePath, String fileName, OnUploadFileListener listener) {
        if (!FileUtils.isFileExist(filePath)) {
            listener.uploadResult(UPLOAD_FAIL_FILE, fileName);
            return;
        }
        if (!WifiAdmin.IsNetworkAvailable(mContext)) {
            listener.uploadResult(UPLOAD_FAIL_NET, fileName);
            return;
        }
        try {
            CloudStorageAccount storageAccount = CloudStorageAccount.parse(UpdateFileConstant.STORAGE_CONNECT);
            CloudBlobContainer container = storageAccount.createCloudBlobClient()
                    .getContainerReference(UpdateFileConstant.IMAGE_OVERSEA);
            CloudBlockBlob blob = container.getBlockBlobReference(fileName);
            blob.getProperties().setContentType("audio/aac");
            blob.uploadFromFile(filePath);
            LogUtils.iFromhml("voice uploaded: " + UpdateFileConstant.IMAGE_BASE_URL + fileName);
            listener.uploadResult(UPLOAD_SUCCESS, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            listener.uploadResult(UPLOAD_FAIL_SERVER, fileName);
        }
    }

    public interface OnUploadFileListener {
        void uploadResult(int code, String voiceUrl);
    }
}
