package shop.memobird.printer.ui.print.notebook.voice;

/**
 * A recording: its full path and its file name (the name it is uploaded under).
 */
public class VoiceFileInfo {
    private final String filePath;
    private final String fileName;

    public VoiceFileInfo(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }
}
