/*
 * Firmware record for a Bluetooth device: an integer version, a path, and release notes in a
 * default language and in English. The fields are set and read through plain accessors with no
 * checks.
 */
package shop.memobird.printer.bean.data;

public class BleDeviceFw {
    private int version;
    private String path;
    private String releaseNote;
    private String releaseNoteEnglish;

    /**
     * The version is an int, so two records compare directly by number.
     */
    public int getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getReleaseNoteEnglish() {
        return releaseNoteEnglish;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setReleaseNoteEnglish(String releaseNoteEnglish) {
        this.releaseNoteEnglish = releaseNoteEnglish;
    }
}
