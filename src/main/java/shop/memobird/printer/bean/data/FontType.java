/*
 * Wraps a list of Font entries under the field name fontType, with BaseData as its base type.
 */
package shop.memobird.printer.bean.data;

import java.util.ArrayList;

public class FontType extends BaseData {

    ArrayList<Font> fontType;

    public ArrayList<Font> getFontType() {
        return fontType;
    }

    public void setFontType(ArrayList<Font> fontType) {
        this.fontType = fontType;
    }

    public FontType(ArrayList<Font> fontType) {
        this.fontType = fontType;
    }
}
