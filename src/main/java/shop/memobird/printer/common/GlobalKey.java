package shop.memobird.printer.common;

/**
 * Keys of the intent extras that screens pass to each other.
 */
public class GlobalKey {
    /** A device as JSON (Device.toJson). */
    public static final String KEY_DEVICE_JSON = "key_device_json";
    /** The print depth a BLE device reports (int). */
    public static final String KEY_DEVICE_PRINT_DEPTH = "key_device_print_depth";
    /** The device type (int). */
    public static final String KEY_DEVICE_TYPE = "key_device_type";
    /** The depth the user chose, handed back as a result (byte). */
    public static final String KEY_SET_PRINT_DEPTH = "key_set_print_depth";
    /** The device chosen to print on, as JSON, or "" for none. */
    public static final String KEY_SELECT_DEVICE = "key_select_device";
}
