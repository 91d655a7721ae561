/*
 * Describes an app release: release notes in several languages, version name and code, a download
 * address, notice text and a client flag, all kept as strings except the flag. Fields are set and
 * read through plain accessors. The one conversion is getVersionCode, which turns the stored
 * string into an int.
 */
package shop.memobird.printer.bean.data;

public class AppVersion extends BaseData {
    

    String ReleaseNote;
    String VersionInfo;
   String VersionName;
    String DownUrl;
    String urlHead = "http://im.vendor.example/";

    String EndTime;
    String VersionCode;
    /**
     * ClientFlag stays 0 until setClientFlag or deserialization changes it.
     */
    int ClientFlag = 0;

    String SWCategory;

    public String getReleaseNoteByEnglish() {
        return ReleaseNoteByEnglish;
    }

    public void setReleaseNoteByEnglish(String releaseNoteByEnglish) {
        ReleaseNoteByEnglish = releaseNoteByEnglish;
    }

    String ReleaseNoteByEnglish;

    public String getReleaseNoteByTraditional() {
        return ReleaseNoteByTraditional;
    }

    public void setReleaseNoteByTraditional(String releaseNoteByTraditional) {
        ReleaseNoteByTraditional = releaseNoteByTraditional;
    }

    String ReleaseNoteByTraditional;

    public String getReleaseNoteByKorean() {
        return ReleaseNoteByKorean;
    }

    public void setReleaseNoteByKorean(String releaseNoteByKorean) {
        ReleaseNoteByKorean = releaseNoteByKorean;
    }

    public String getReleaseNoteByThai() {
        return ReleaseNoteByThai;
    }

    public void setReleaseNoteByThai(String releaseNoteByThai) {
        ReleaseNoteByThai = releaseNoteByThai;
    }

    String ReleaseNoteByKorean;
    String ReleaseNoteByThai;

    String ApkName;
    String Notice;

    public String getNotice() {
        return Notice;
    }

    public void setNotice(String notice) {
        Notice = notice;
    }

    public int getClientFlag() {
        return ClientFlag;
    }

    public void setClientFlag(int clientFlag) {
        ClientFlag = clientFlag;
    }

    public String getReleaseNote() {
        return ReleaseNote;
    }

    String VersionInfoEN;

    public void setReleaseNote(String releaseNote) {
        ReleaseNote = releaseNote;
    }

    public String getVersionInfo() {
        return VersionInfo;
    }

    public void setVersionInfo(String versionInfo) {


        VersionInfo = versionInfo;
    }

    public String getVersionInfoEN() {
        return VersionInfoEN;
    }

    public void setVersionInfoEN(String versionInfoEN) {
        VersionInfoEN = versionInfoEN;
    }

    /**
     * Parses VersionCode as a decimal int and returns -1 when it is null, empty or not a whole
     * number, because parseInt's exception is swallowed. For example, "37" gives 37 and "3.7"
     * gives -1.
     */
    public int getVersionCode() {
        int versionCode=-1;
        try{
            versionCode=Integer.parseInt(VersionCode);
        }catch (Exception e){}
        return versionCode;
    }

    /**
     * The setter takes a string, so a value that cannot be parsed only shows up later as -1 from
     * getVersionCode.
     */
    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    /**
     * Returns the DownUrl field unchanged, without the urlHead prefix.
     */
    public String getDownLoadUrl() {


        return DownUrl;
    }

    public void setDownUrl(String downUrl) {
        DownUrl = downUrl;
    }

}
