/*
 * Wraps the Umeng analytics SDK with two setup calls and two ways to record an event, plus public
 * string constants that callers can pass as the eventID. preInit turns on SDK logging and
 * pre-initializes with the app key and the channel from GlobalInfo. InitUmeng then runs full
 * initialization with the same key and channel and sets automatic page collection. Events go
 * through MobclickAgent.onEvent, either with a fixed label or with an attribute map supplied by
 * the caller.
 */
package shop.memobird.printer.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import shop.memobird.printer.common.GlobalInfo;

public class UmengUtil {

    /**
     * None of these constants is final, so any class can reassign them at runtime; the string
     * value is exactly what gets recorded whenever one is passed as an event ID.
     */
    public static String NAVTAB_HOME = "navTab_home";
    public static String NAVTAB_METRIAL = "navTab_material";
    public static String NAVTAB_MINE = "navTab_mine";

    /**
     * These values follow a screen_action pattern such as shareWifi_cancel, unlike the EVENT_
     * constants below, which use a name followed by a number.
     */
    public static String MYDEVICE_SHAREWIFI = "myDevice_shareWifi";
    public static String SHAREWIFI_SHARE = "shareWifi_share";
    public static String SHAREWIFI_SHAREAGAIN = "shareWifi_shareAgain";
    public static String SHAREWIFI_CANCEL = "shareWifi_cancel";

    /**
     * The constant names use the MATERIA_ prefix while their values start with material_, so
     * search by value when matching recorded events.
     */
    public static String MATERIA_TAB1 = "material_tab1";
    public static String MATERIA_TAB2 = "material_tab2";
    public static String MATERIA_USERHEAD = "material_userHead";
    public static String MATERIA_TAGS = "material_tags";
    public static String MATERIA_TOPADD = "material_topAdd";
    public static String MATERIA_SEND_SELECT_TAG = "material_sendSelectTag";
    public static String MATERIA_SEDADDTAG = "material_sendAddTag";
    public static String MATERIA_SEND_PIC = "material_sendPic";
    public static String MATERIA_IMG_DETAILS = "material_imgDetails";
    public static String MATERIA_IMG_CLICK = "material_imgClick";
    public static String MATERIA_LISTLIKE = "material_ListLike";
    public static String MATERIA_LISTPRINT = "material_ListPrint";

    /**
     * The constant OCR holds the value text_Scanner, so the recorded event name differs from the
     * constant name.
     */
    public static String OCR = "text_Scanner";

    public static String SET_FEEDBACK = "set_feedback";

    public static String FEEDBACK_HISTORY = "feedback_history";



    /**
     * From here on, each series shares a value prefix and differs only in its trailing number, so
     * a new entry needs a number not already used in its series.
     */
    public static String EVENT_ADD_DEVICE1 = "AddDevice1";
    public static String EVENT_ADD_DEVICE2 = "AddDevice2";
    public static String EVENT_ADD_DEVICE3 = "AddDevice3";
    public static String EVENT_ADD_DEVICE4 = "AddDevice4";

    public static String EVENT_BANNER1 = "HorizontalBanners1";
    public static String EVENT_BANNER2 = "HorizontalBanners2";
    public static String EVENT_BANNER3 = "HorizontalBanners3";

    public static String EVENT_FRIEND1 = "GoodFriend1";
    public static String EVENT_FRIEND2 = "GoodFriend2";
    public static String EVENT_FRIEND3 = "GoodFriend3";
    public static String EVENT_FRIEND4 = "GoodFriend4";
    public static String EVENT_FRIEND5 = "GoodFriend5";
    public static String EVENT_FRIEND6 = "GoodFriend6";


    /**
     * Thirty-three GraphicPrint values, numbered 1 to 33 with no gaps.
     */
    public static String EVENT_GRAPHIC1 = "GraphicPrint1";
    public static String EVENT_GRAPHIC2 = "GraphicPrint2";
    public static String EVENT_GRAPHIC3 = "GraphicPrint3";
    public static String EVENT_GRAPHIC4 = "GraphicPrint4";
    public static String EVENT_GRAPHIC5 = "GraphicPrint5";
    public static String EVENT_GRAPHIC6 = "GraphicPrint6";
    public static String EVENT_GRAPHIC7 = "GraphicPrint7";
    public static String EVENT_GRAPHIC8 = "GraphicPrint8";
    public static String EVENT_GRAPHIC9 = "GraphicPrint9";
    public static String EVENT_GRAPHIC10 = "GraphicPrint10";
    public static String EVENT_GRAPHIC11 = "GraphicPrint11";
    public static String EVENT_GRAPHIC12 = "GraphicPrint12";
    public static String EVENT_GRAPHIC13 = "GraphicPrint13";
    public static String EVENT_GRAPHIC14 = "GraphicPrint14";
    public static String EVENT_GRAPHIC15 = "GraphicPrint15";
    public static String EVENT_GRAPHIC16 = "GraphicPrint16";
    public static String EVENT_GRAPHIC17 = "GraphicPrint17";
    public static String EVENT_GRAPHIC18 = "GraphicPrint18";
    public static String EVENT_GRAPHIC19 = "GraphicPrint19";
    public static String EVENT_GRAPHIC20 = "GraphicPrint20";
    public static String EVENT_GRAPHIC21 = "GraphicPrint21";
    public static String EVENT_GRAPHIC22 = "GraphicPrint22";
    public static String EVENT_GRAPHIC23 = "GraphicPrint23";
    public static String EVENT_GRAPHIC24 = "GraphicPrint24";
    public static String EVENT_GRAPHIC25 = "GraphicPrint25";
    public static String EVENT_GRAPHIC26 = "GraphicPrint26";
    public static String EVENT_GRAPHIC27 = "GraphicPrint27";
    public static String EVENT_GRAPHIC28 = "GraphicPrint28";
    public static String EVENT_GRAPHIC29 = "GraphicPrint29";
    public static String EVENT_GRAPHIC30 = "GraphicPrint30";
    public static String EVENT_GRAPHIC31 = "GraphicPrint31";
    public static String EVENT_GRAPHIC32 = "GraphicPrint32";
    public static String EVENT_GRAPHIC33 = "GraphicPrint33";

    public static String EVENT_HISTORY1 = "historicalrecord1";
    public static String EVENT_HISTORY2 = "historicalrecord2";
    public static String EVENT_HISTORY3 = "historicalrecord3";
    public static String EVENT_HISTORY4 = "historicalrecord4";
    public static String EVENT_HISTORY5 = "historicalrecord5";

    public static String EVENT_IMAGE1 = "Image1";

    public static String EVENT_LANGUAGE1 = "Language1";

    public static String EVENT_LOGOUT = "Logout";

    public static String EVENT_MESSAGE1 = "Themessage1";
    public static String EVENT_MESSAGE2 = "Themessage2";
    public static String EVENT_MESSAGE3 = "Themessage3";
    public static String EVENT_MESSAGE4 = "Themessage4";

    /**
     * This series jumps from 2 to 8; numbers 3 to 7 have no constant here.
     */
    public static String EVENT_MY_DEVICE1 = "Mydevice1";
    public static String EVENT_MY_DEVICE2 = "Mydevice2";
    public static String EVENT_MY_DEVICE8 = "Mydevice8";
    public static String EVENT_MY_DEVICE9 = "Mydevice9";
    public static String EVENT_MY_DEVICE10 = "Mydevice10";
    public static String EVENT_MY_DEVICE11 = "Mydevice11";
    public static String EVENT_MY_DEVICE12 = "Mydevice12";
    public static String EVENT_MY_DEVICE13 = "Mydevice13";
    public static String EVENT_MY_DEVICE14 = "Mydevice14";
    public static String EVENT_MY_DEVICE15 = "Mydevice15";
    public static String EVENT_MY_DEVICE16 = "Mydevice16";
    public static String EVENT_MY_DEVICE17 = "Mydevice17";

    public static String EVENT_PERSONAL1 = "PersonalInfo1";
    public static String EVENT_PERSONAL2 = "PersonalInfo2";
    public static String EVENT_PERSONAL3 = "PersonalInfo3";
    public static String EVENT_PERSONAL4 = "PersonalInfo4";
    public static String EVENT_PERSONAL5 = "PersonalInfo5";
    public static String EVENT_PERSONAL6 = "PersonalInfo6";
    public static String EVENT_PERSONAL7 = "PersonalInfo7";
    public static String EVENT_PERSONAL8 = "PersonalInfo8";
    public static String EVENT_PERSONAL9 = "PersonalInfo9";

    /**
     * Constants named EVENT_PRINT hold values in the Global series.
     */
    public static String EVENT_PRINT1 = "Global1";
    public static String EVENT_PRINT2 = "Global2";
    public static String EVENT_PRINT3 = "Global3";

    public static String EVENT_SCAN = "Scan";

    /**
     * The Setting series starts at 2; there is no Setting1 constant here.
     */
    public static String EVENT_SETTING2 = "Setting2";
    public static String EVENT_SETTING3 = "Setting3";
    public static String EVENT_SETTING4 = "Setting4";
    public static String EVENT_SETTING5 = "Setting5";
    public static String EVENT_SETTING6 = "Setting6";
    public static String EVENT_SETTING7 = "Setting7";
    public static String EVENT_SETTING8 = "Setting8";
    public static String EVENT_SETTING9 = "Setting9";
    public static String EVENT_SETTING10 = "Setting10";
    public static String EVENT_SETTING11 = "Setting11";
    public static String EVENT_SETTING12 = "Setting12";

    /**
     * Constants named EVENT_SHARE_MEMOBIRD hold values in the Shareequipment series.
     */
    public static String EVENT_SHARE_MEMOBIRD1 = "Shareequipment1";
    public static String EVENT_SHARE_MEMOBIRD2 = "Shareequipment2";
    public static String EVENT_SHARE_MEMOBIRD3 = "Shareequipment3";
    public static String EVENT_SHARE_MEMOBIRD4 = "Shareequipment4";
    public static String EVENT_SHARE_MEMOBIRD5 = "Shareequipment5";

    public static String EVENT_TEMPLATE1 = "TemplateStore1";
    public static String EVENT_TEMPLATE2 = "TemplateStore2";
    public static String EVENT_TEMPLATE3 = "TemplateStore3";
    public static String EVENT_TEMPLATE4 = "TemplateStore4";
    public static String EVENT_TEMPLATE5 = "TemplateStore5";

    public static String EVENT_TEXT1 = "Text1";


    public static void preInit(Context mContext) {
        // Turns on the SDK's own logging before pre-initialization, so its log output is enabled
        // from the first call.
        UMConfigure.setLogEnabled(true);
        // Pre-initializes with the app key and the channel read from GlobalInfo; InitUmeng passes
        // the same two values to UMConfigure.init, so keep the two calls in step.
        UMConfigure.preInit(mContext, "YOUR_UMENG_APP_KEY", GlobalInfo.getChannel(mContext));
    }

    public static void InitUmeng(Context mContext) {
        // Full initialization for the phone device type; the final null is passed as the push
        // secret argument.
        UMConfigure.init(mContext, "YOUR_UMENG_APP_KEY"
                , GlobalInfo.getChannel(mContext), UMConfigure.DEVICE_TYPE_PHONE, null);
        //设置友盟自动页面收集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);

    }

    /*
     * 统计点击次数
     * */
    public static void statisticalEventCount(Context context, String eventID) {
        /**
         * context
         * eventID 事件ID
         * label 要求必须为String类型
         * */
        MobclickAgent.onEvent(context, eventID, "ClickLabel");

    }

    /**
     * Sends the caller's map as event attributes in place of the fixed ClickLabel label that
     * statisticalEventCount uses; the signature requires string keys and values.
     */
    public static void statisticalEventWithMap(Context context, String eventID, Map<String, String> contentMap) {
        MobclickAgent.onEvent(context, eventID, contentMap);
    }

}
