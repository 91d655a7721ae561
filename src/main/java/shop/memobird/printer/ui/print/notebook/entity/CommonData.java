/*
 * Shared constants and mutable static state for the notebook editor: sticker type codes, touch
 * operation codes, control corner codes, text layout codes, and settings for the next text subview
 * to be created.
 */
package shop.memobird.printer.ui.print.notebook.entity;

public class CommonData {
    /**
     * Static and mutable, so every reader sees the last value written anywhere; each is 0 until
     * assigned.
     */
    public static int ScreenWidth, ScreenHeight;
    public static final int STICKER_TYPE_IMG = 0;
    public static final int STICKER_TYPE_ICON = 1;
    public static final int STICKER_TYPE_TXT = 2;
    public static final int STICKER_TYPE_QR = 3;

    /**
     * Voice is 8, so the sticker codes do not form a contiguous range, and a type check must
     * compare against each constant.
     */
    public static final int STICKER_TYPE_VOICE = 8;
    public static int touchOffsetY = 0, touchOffsetX = 0;

    public static final int OPER_DEFAULT = -1;
    public static final int OPER_TRANSLATE = 0;//平移
    public static final int OPER_SCALE=1;//缩放
    public static final int OPER_ROTATE=2;//旋转
    public static final int OPER_SELECTED=3;//选择

    public static final int CTR_NONE = -1;
    public static final int CTR_LEFT_TOP=0;
    public static final int CTR_RIGHT_TOP=1;
    public static final int CTR_RIGHT_BOTTOM=2;
    public static final int CTR_MID_MID=4;

    /**
     * Settings for the next text subview to be created; because they are static, all callers share
     * them.
     */
    public static boolean newSubviewTextBold = false;
    public static int newSubviewTextWidth = 0;
    public static int newSubviewTextHeight = 0;
    public static String newSubviewTextFont = "";

    /**
     * Text layout codes start at 4 and are separate from the sticker codes; SubviewData sets its
     * textType to 4, TXT_NORMAL, when none is given.
     */
    public static final int TXT_NORMAL = 4;
    public static final int TXT_VERTICAL = 5;
    public static final int TXT_VERTICAL_RORATE = 6;
    public static final int TXT_NORMAL_IMG = 7;

}
