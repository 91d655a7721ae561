package shop.memobird.printer.bean.data;

/**
 * A downloadable font as the server lists it: file name, file address, size in bytes and the
 * icons shown in the font list.
 */
public class Font extends BaseData {

    String nameEn;
    String fileUrl;
    long size;
    String iconUrl;
    String iconUrlCheck;    // icon of the selected font

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public long getSize() {
        return size;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlCheck() {
        return iconUrlCheck;
    }
}
