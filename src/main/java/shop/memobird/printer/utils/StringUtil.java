/*
 * Small string helpers for printing: emptiness checks, stripping colons from BLE addresses and
 * line breaks from content, a one-character-per-line layout built by walking UTF-8 lead bytes, and
 * padding of a time line and an end hint for a printed note. getShareMemobirdRemark uses
 * countStrChar to measure display width in single- and double-width units, and getVerticalStr uses
 * isASII to spot one-byte characters.
 */
package shop.memobird.printer.utils;

import android.content.Context;

import com.clj.fastble.utils.HexUtil;

import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.common.LogUtils;

/**
 * 字符串处理类
 */
public class StringUtil {

    /**
     * 校验字符串是否为空
     *
     * @param source 原始字符串
     * @return 是否为空
     */
    public static boolean isNullOrEmpty(String source) {
        // Only null and the empty string count as empty; a string of spaces does not.
        return null == source || "".equals(source);
    }

    public static String handleBleMac(String bleAddress) {
        // Removes every colon, so AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF; null or empty input
        // gives an empty string.
        if(!isNullOrEmpty(bleAddress))
            return bleAddress.replace(":", "");
        return "";
    }

    /**
     * 校验字符串是否包含emoji表情
     *
     * @param source 原始字符串
     * @return 是否包含
     */
    private static boolean containsEmoji(String source) {
        // Scans UTF-16 code units one at a time and stops at the first flagged unit; null or empty
        // input returns false.
        if (!isNullOrEmpty(source)) {
            int len = source.length();
            for (int i = 0; i < len; i++) {
                char codePoint = source.charAt(i);
                if (isEmojiCharacter(codePoint)) {      //如果不能匹配,则该字符是Emoji表情
                    return true;
                }
            }
        }
        return false;
    }

    public static String getVerticalStr(String printContent) {
        String showStr = "";
        if (!isNullOrEmpty(printContent)) {
            // Line breaks are removed first so they do not become lines of their own; getBytes
            // uses the default charset, which on Android is UTF-8, the encoding the lead-byte
            // tests below read.
            byte[] strByte = printContent.replaceAll("\r|\n", "").getBytes();
            for (int i = 0; i < strByte.length; ) {
                byte b = strByte[i];
                // The lead byte fixes the character's length: 0xxxxxxx is one byte, 110xxxxx is
                // two, 1110xxxx is three and 11110xxx is four.
                if (isASII(b)) {
                    //1个字节
                    byte[] temp = new byte[1];
                    temp[0] = b;
                    i += 1;
                    String charStr = new String(temp);
                    LogUtils.iFromhml("1个字节的字符:" + charStr);
                    showStr = showStr + charStr;
                } else if ((b & 0xE0) == 0xC0) {
                    //2个字节
                    byte[] twoStr = new byte[2];
                    twoStr[0] = b;
                    twoStr[1] = strByte[i + 1];
                    i += 2;
                    String charStr = new String(twoStr);
                    LogUtils.iFromhml("2个字节的字符:" + charStr);
                    showStr = showStr + charStr;
                } else if ((b & 0xF0) == 0xE0) {
                    //3个字节
                    byte[] threeStr = new byte[3];
                    threeStr[0] = b;
                    threeStr[1] = strByte[i + 1];
                    threeStr[2] = strByte[i + 2];
                    i += 3;
                    String charStr = new String(threeStr);
                    LogUtils.iFromhml("3个字节的字符:" + charStr);
                    showStr = showStr + charStr;

                } else if ((b & 0xF8) == 0xF0) {
                    //4个字节
                    byte[] fourStr = new byte[4];
                    fourStr[0] = b;
                    fourStr[1] = strByte[i + 1];
                    fourStr[2] = strByte[i + 2];
                    fourStr[3] = strByte[i + 3];

                    byte[] head = new byte[3];
                    head[0] = b;
                    head[1] = strByte[i + 1];
                    head[2] = strByte[i + 2];
                    String resultStr = new String(fourStr);
                    i += 4;
                    String headStr = HexUtil.formatHexString(head);
                    LogUtils.iFromhml("四个字节的head--" + headStr);
                    // When the first three bytes of a four-byte character are f0 9f 87 and at
                    // least four more bytes remain, another four-byte group is appended to the
                    // same line instead of starting a new one.
                    if (headStr.toLowerCase().contains("f09f87") && i + 3 < strByte.length) {
                        byte[] delStr = new byte[4];
                        delStr[0] = b;
                        delStr[1] = strByte[i + 1];
                        delStr[2] = strByte[i + 2];
                        delStr[3] = strByte[i + 3];
                        i += 4;
                        resultStr = resultStr + new String(delStr);
                        LogUtils.iFromhml("8个字节的字符：" + resultStr);

                    } else {
                        LogUtils.iFromhml("4个字节的字符：" + resultStr);
                    }
                    showStr = showStr + resultStr;
                }
                // A newline follows each character except the last, so ab中 comes out as a, b and 中
                // on three lines with no trailing newline.
                if (i == strByte.length) {
                    showStr = showStr + "";
                } else {
                    showStr = showStr + "\n";
                }
            }
        }
        LogUtils.iFromhml("竖排显示：" + showStr);
        return showStr;
    }

    /**
     * The regex matches CR and LF separately, so a CRLF pair is removed in full: a, CR, LF, b
     * becomes ab.
     */
    public static String getHorizonalStr(String content) {
        if (!isNullOrEmpty(content))
            return content.replaceAll("\r|\n", "");
        return "";
    }


    /**
     * 计算给字符串的真实长度，单字节字符算一个，其他字符算两个
     *
     * @param str 原始的字符串
     * @return int 算出来的长度
     */
    private static int countStrChar(String str) {
        int len = 0;
        for (int i = 0; i < str.length(); i++) {
            String tempStr = str.charAt(i) + "";
            byte[] bytes = tempStr.getBytes();
            // Counts display width: a char that encodes to one byte adds 1 and any other char adds
            // 2, so a中b gives 1 + 2 + 1 = 4.
            if (bytes.length == 1) {
                len = len + 1;
            } else {
                len = len + 2;
            }
        }
        LogUtils.iFromhml("str count:" + len);
        return len;
    }

    /*
     *  memobird 开头纸条的行间排版
     *  判断语言来排版
     * */
    public static String getShareMemobirdRemark(Context mContext, String shareAuType, String printContent, String endHint, Device device, boolean combined) {
        // The parentheses are added before measuring, so both brackets count toward the width used
        // for centering.
        String time = "(" + shareAuType + ")";
        LogUtils.iFromhml("time:" + time + "---endHint:" + endHint);
        int timeInterval;
        int hintInterval;

        // Combined mode centers each line on a width of 48 units for wide-sheet devices and 32
        // otherwise, including when device is null; for example, (12:30) is 7 units, so (32 - 7) /
        // 2 = 12 leading spaces.
        if (combined) {
            if (null != device) {
                if (Device.wideSheetPaper(device.getType())) {
                    timeInterval = (48 - countStrChar(time)) / 2;
                    hintInterval = (48 - countStrChar(endHint)) / 2;
                } else {
                    timeInterval = (32 - countStrChar(time)) / 2;
                    hintInterval = (32 - countStrChar(endHint)) / 2;
                }
            } else {
                timeInterval = (32 - countStrChar(time)) / 2;
                hintInterval = (32 - countStrChar(endHint)) / 2;
            }
        } else {
            //判断是否为繁体或韩语
            if (!LanguageUtil.isZhTW(mContext) && !LanguageUtil.isKo(mContext)) {
                // Outside combined mode the padding depends on language: 28 and 26 minus the char
                // count, or 20 and 18 when LanguageUtil.isZhTW or isKo is true; length() counts
                // chars, not display width.
                timeInterval = 28 - time.length();
                hintInterval = 26 - endHint.length();
            } else {
                timeInterval = 20 - time.length();
                hintInterval = 18 - endHint.length();
            }
        }


        // A zero or negative interval, which comes from text at least as wide as the line, adds no
        // padding.
        if (timeInterval > 0) {
            for (int i = 0; i < timeInterval; i++) {
                time = " " + time;
            }
        }
        if (hintInterval > 0) {
            for (int i = 0; i < hintInterval; i++) {
                endHint = " " + endHint;
            }
        }
        // printContent is joined directly to the padded time with no newline between them; only
        // the time and the hint are split onto separate lines.
        String printRemarks = printContent + time + "\n" + endHint;
        LogUtils.iFromhml("timeInterval:" + timeInterval + "hintInterval:" + hintInterval);
        LogUtils.iFromhml("printContent:" + printRemarks);
        return printRemarks;
    }

    //判断一个字节是否为单字节ASCII字符
    private static boolean isASII(byte source) {
        // True when the top bit is clear, which marks a one-byte UTF-8 character.
        return (source & 0x80) != 0x80;
    }

    //检测是否有emoji表情
    private static boolean isEmojiCharacter(char codePoint) {
        // Flags any char outside the listed ranges, so control characters other than NUL, tab, LF
        // and CR, surrogate halves of characters beyond the Basic Multilingual Plane, and 0xFFFE
        // or 0xFFFF all return true.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF)));
    }


}
