// Stand-in for FastBle's HexUtil, which no registry serves.
package com.clj.fastble.utils;

public class HexUtil {

    /** Lower-case hex digits, two a byte, no separator; null for no bytes. */
    public static String formatHexString(byte[] data) {
        if (data == null || data.length < 1) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
