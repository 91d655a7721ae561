package shop.memobird.printer.printservice.ble;

/**
 * Conversions for the BLE protocol frames: little-endian 16-bit fields, joined byte arrays and
 * their text forms for the log.
 */
public class ConvertTools {

    /**
     * Two bytes, low byte first, as a signed 16-bit value: {0x03, 0x00} gives 3.
     */
    public static short byteToShort(byte[] bytes) {
        return (short) (((bytes[1] & 0xFF) << 8) | (bytes[0] & 0xFF));
    }

    /**
     * The low 16 bits of value as two bytes, low byte first: 259 gives {0x03, 0x01}.
     */
    public static byte[] shortToByte(int value) {
        return new byte[]{(byte) (value & 0xFF), (byte) ((value >> 8) & 0xFF)};
    }

    /**
     * The arrays joined in order.
     */
    public static byte[] connectArray(byte[]... arrays) {
        int length = 0;
        for (byte[] array : arrays) {
            length += array.length;
        }
        byte[] result = new byte[length];
        int pos = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, pos, array.length);
            pos += array.length;
        }
        return result;
    }

    /**
     * Two upper-case hex digits per byte, space separated: {0xAA, 0x01} gives "AA 01".
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The digits of a number the device sends back as ASCII text (other bytes, such as padding,
     * are dropped): "2019" as bytes gives "2019".
     */
    public static String bytesToNumString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (b >= '0' && b <= '9') {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }
}
