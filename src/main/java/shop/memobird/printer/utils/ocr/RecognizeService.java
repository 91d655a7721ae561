package shop.memobird.printer.utils.ocr;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.File;

/**
 * Text capture through the OCR SDK: the camera writes its photo to getSaveFile, and recGeneralBasic
 * reads the text in it.
 */
public class RecognizeService {

    public interface ServiceListener {
        /**
         * The SDK's JSON result (see RecognizeResult), or "" when recognition failed.
         */
        void onResult(String result);
    }

    /**
     * The one file the OCR camera writes and recognition reads, in the app's private files.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    public static void recGeneralBasic(Context context, String filePath, final ServiceListener listener) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(context).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                listener.onResult("");
            }
        });
    }
}
