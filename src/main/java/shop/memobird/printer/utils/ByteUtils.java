package shop.memobird.printer.utils;

/**
 * Numbers as the printer's Bluetooth packets carry them.
 */
public class ByteUtils {

    /**
     * A packet count or packet number as two bytes, low byte first (as the rest of the protocol
     * sends lengths).
     */
    public static byte[] returnPrintDataNum(int num) {
        return new byte[]{(byte) (num & 0xff), (byte) ((num >> 8) & 0xff)};
    }
}
