/*
 * Holds a firmware release record: an integer version, a path to the image, and release notes in a
 * default language and in English. It has getters and setters only and does no validation.
 */
package shop.memobird.printer.bean.data;

public class DeviceFwVersion {

    private int version;
    private String path;
    private String releaseNote;
    private String releaseNoteEnglish;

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
