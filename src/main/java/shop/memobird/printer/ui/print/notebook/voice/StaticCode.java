package shop.memobird.printer.ui.print.notebook.voice;

/**
 * Intent extra keys of the voice note screen, and the word that marks a voice note's link in a
 * scanned QR code.
 */
public class StaticCode {
    public static final String fromUserId = "fromUserId";
    public static final String toUserId = "toUserId";
    public static final String voiceCodeUrl = "voiceCodeUrl";
    public static final String voiceTitle = "voiceTitle";
    public static final String voiceUrlKeyWord = "voice";
}
