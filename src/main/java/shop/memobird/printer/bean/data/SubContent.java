/*
 * Describes one part of a printed note, either text or an icon, with its font settings. For input
 * types 1 and 3, a newline is appended to the text and the result is stored Base64-encoded;
 * getBasetextAfterDecode turns it back into a UTF-8 string for previews. Other types and the
 * one-argument setter store the string unchanged. imageID is transient, so it is lost on
 * serialization or a deep copy.
 */
package shop.memobird.printer.bean.data;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.LogUtils;

public class SubContent implements Cloneable, Serializable
{

    int    printType;                       // 打印类型：文字或小图标
    int    iconID;
    String basetext;                        // 文字类型:为编码后的文字
    String sourceImgUriStr;                 // 图片转换之前的uri，以便于编辑时初始化
    transient long imageID;

    int    fontSize    = 1;                 // 字体大小，默认为中
    int    bold        = 0;                 // 字体加粗，默认为取消
    int    underline   = 0;                 // 是否有下划线
    boolean isSignature = false;
    /**
     * Defaults to 2; nothing in this class reads or writes it.
     */
    int encodeType = 2;

    public int getPrintType()
    {
        return printType;
    }

    public void setPrintType(int printType)
    {
        this.printType = printType;
    }

    public int getFontSize()
    {
        return fontSize;
    }

    public void setFontSize(int fontSize)
    {
        this.fontSize = fontSize;
    }

    public String getBasetext()
    {
        return basetext;
    }

    public String getSourceImgUriStr()
    {
        return sourceImgUriStr;
    }

    public void setSourceImgUriStr(String sourceImgUriStr)
    {
        this.sourceImgUriStr = sourceImgUriStr;
    }

    /**
     * Decodes with UTF-8 through CommonAPI, so the newline added by setBasetext stays in the
     * result.
     */
    public String getBasetextAfterDecode()
    {
        return CommonAPI.base64DecodeBufferByCoding(basetext, "UTF-8");
    }

    public void setBasetext(String basetext, int baseTextType)
    {
        LogUtils.iFromhml("baseText1 " + basetext);
        // 类型1和3的文字需Base64编码，其余直接保存
        if (baseTextType != 1 && baseTextType != 3)
        {
            this.basetext = basetext;
        } else
        {
            // Example: "Hi" with type 1 is encoded from the three UTF-8 bytes of "Hi" plus a
            // newline.
            this.basetext = CommonAPI.base64EncodeBuffer((basetext + '\n').getBytes(StandardCharsets.UTF_8));
            LogUtils.iFromhml(" changetTo Base ");
        }
        LogUtils.iFromhml("baseText " + this.basetext);
    }

    public void setBasetext(String basetext, int baseTextType, boolean isUTF8)
    {
        LogUtils.iFromhml("baseText1 " + basetext);
        if (baseTextType != 1 && baseTextType != 3)
        {
            this.basetext = basetext;
        } else
        {
            String sourceBaseText =basetext + '\n';
            // GBK is used unless isUTF8 is true. If the charset is not supported, the exception is
            // printed and basetext keeps its earlier value.
            String utfType = "GBK";
            if(isUTF8){
                utfType = "UTF-8";
            }

            try {
                this.basetext = CommonAPI.base64EncodeBuffer(sourceBaseText.getBytes(utfType));
                LogUtils.iFromhml(" changetTo Base ");
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }
        LogUtils.iFromhml("baseText " + this.basetext);
    }

    /**
     * Stores the string exactly as given, with no newline and no encoding.
     */
    public void setBasetext(String basetext)
    {
        this.basetext = basetext;
    }

    public int getIconID()
    {
        return iconID;
    }

    public void setIconID(int iconID)
    {
        this.iconID = iconID;
    }

    public int getBold()
    {
        return bold;
    }

    public void setBold(int bold)
    {
        this.bold = bold;
    }

    public int getUnderline()
    {
        return underline;
    }

    public void setUnderline(int underline)
    {
        this.underline = underline;
    }

    public long getImageID()
    {
        return imageID;
    }

    public void setImageID(long imageID)
    {
        this.imageID = imageID;
    }

    public boolean isSignature()
    {
        return isSignature;
    }

    public void setSignature(boolean signature)
    {
        isSignature = signature;
    }
}
