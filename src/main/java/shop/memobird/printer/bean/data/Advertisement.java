package shop.memobird.printer.bean.data;

/**
 * An advertisement the server offers for the printer: its file address and type (0 a picture).
 */
public class Advertisement extends BaseData {

    String url;
    int fileType;

    public String getUrl() {
        return url;
    }

    public int getFileType() {
        return fileType;
    }
}
