package shop.memobird.printer.ui.print.notebook.voice;

import shop.memobird.printer.bean.data.BaseData;

/**
 * The server's answer to addVoicePaper; returnData is the voice note's page URL, which the note
 * shows as a QR sticker.
 */
public class UploadVoiceInfoResult extends BaseData {
    public int code;
    public String returnData;

    public String getReturnData() {
        return returnData;
    }
}
