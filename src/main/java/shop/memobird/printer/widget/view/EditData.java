/*
 * Holds one printable element: a type code from the Type constants plus whichever of text, icon
 * resource, image path or bitmap that type uses.
 */
package shop.memobird.printer.widget.view;

import android.graphics.Bitmap;

public class EditData {
    /**
     * "type":（1：文本，2：条形码，3：二维码，4：小图标，5：图片）,
     * "inputStr":"内容",
     * "resourceId":"小图标id",
     * "imagePath":"打印图片路径",
     *
     * */

    public int type;
    public String inputStr;
    public int resourceID;
    public String imagePath;
    public Bitmap picture;

    /**
     * Codes stored in the type field, numbered as in the comment above.
     */
    public class Type{
        public static final int TEXT = 1;
        public static final int BARCODE = 2;
        public static final int QRCODE = 3;
        public static final int ICON = 4;
        public static final int IMAGE = 5;
    }
}
