/*
 * Pairs a Font with its state in a font picker: whether it is downloaded, whether a download is
 * under way, and whether it is selected. The two-argument constructor sets the downloaded flag
 * once, and after that it changes only through setDownload.
 */
package shop.memobird.printer.bean.data;

import android.content.Context;

import java.io.File;

import shop.memobird.printer.common.CommonAPI;

public class FontData {
    private Font font;
    private boolean isDownload = false, isIntoDownload = false;
    private boolean isSelected = false;
    private Context mContext;

    public FontData(Context context, Font font) {
        this.font = font;
        this.mContext = context;
        if ("default_font".equals(font.getNameEn())) {
            isDownload = true;
        } else {
            isDownload = checkFontDownload(this.font);
        }
    }

    public FontData (){

    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    /**
     * A font counts as downloaded only if its file exists and the file length equals the font's
     * declared size, so a partial file reads as not downloaded. This needs mContext, which only
     * the two-argument constructor sets.
     */
    private boolean checkFontDownload(Font fontBean) {
        File targetFontFile = CommonAPI.getFontFileFromName(mContext, fontBean.getNameEn());
        return (targetFontFile.exists() && targetFontFile.length() == fontBean.getSize());
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isIntoDownload() {
        return isIntoDownload;
    }

    public void setIntoDownload(boolean intoDownload) {
        isIntoDownload = intoDownload;
    }
}
