/*
 * Holds the one scrip being composed and turns it into a print command. Editor text in editContent
 * mixes plain text with "<scrip...>" tags for images, icons and QR codes. makeScrip walks that
 * text, pairs each image tag with an ImageObject kept in imageObjectList, and fills the shared
 * CommandData with text, icon and image sub-contents framed by a header, signature and tail.
 * printImageDirectly skips the text and builds a one-image command through parseData and
 * printImage. printScrip then sends the command on one of three routes: a local task on a
 * "memobird2-" Wi-Fi network, a Bluetooth task, or a network task. Recipient and device come from
 * setToUser and setToDevice and must be set before building.
 */
package shop.memobird.printer.bean.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import cn.memobird.app.imageStudio.BitmapJniUtil;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.ConvertTools;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.gugucircle.PictureUtils;
import shop.memobird.printer.listener.OnCodeListener;
import shop.memobird.printer.net.http.NetWorkUtil;
import shop.memobird.printer.net.webservice.MsgDES;
import shop.memobird.printer.printservice.ble.BleDeviceUtil;
import shop.memobird.printer.printservice.ble.BlePrintScripAsyncTask;
import shop.memobird.printer.printservice.local.LocalPrint;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.print.imge.imageStudio.BitmapConvertor;
import shop.memobird.printer.ui.print.task.LocalPrintScripAsyncTask;
import shop.memobird.printer.ui.print.task.PrintScripAsyncTask;
import shop.memobird.printer.ui.print.task.SendScripNoticeAsyncTask;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.CustomDailogFactory;

/**
 * Process-wide editing state reached through getInstance. Every method reads and writes the same
 * fields, so building one scrip replaces or resets what an earlier one left behind.
 */
public class EditingScrip extends BaseData {

    /**
     * Single shared instance, created lazily on the first getInstance call.
     */
    private static EditingScrip mEditingScrip;
    // 正在编辑的缓存小纸条
    public static final String TAG_HEAD = "<scrip";
    /**
     * Closing mark of an inline tag. makeScrip treats the first ">" after a "<scrip" as the end of
     * that tag.
     */
    public static final String TAG_END = ">";
    /**
     * Transient fields are left out of the toJson output by Gson.
     */
    transient String subContent1;
    transient String subContent2;
    private Device toDevice;
    private GuGuUser toUser;
    /**
     * Images referenced by "<scripImage imageID=N>" tags in editContent, looked up by id when the
     * command is built.
     */
    public transient ArrayList<ImageObject> imageObjectList = new ArrayList<ImageObject>();
    /**
     * Command under construction. makeScrip and printImage replace it with a new one, and the
     * insert methods append to its content in call order.
     */
    private CommandData mCommandData = new CommandData();
    private List<Icon> iconDataList = new ArrayList<Icon>();
    private String qrCode = null;
    /**
     * Editor text with inline tags that makeScrip parses. parseData overwrites it with a single
     * image tag.
     */
    private String editContent = null;
    /**
     * Draft text stored by saveNoteDraftToDB, kept separate from editContent.
     */
    private String editDraft = null;
    /**
     * Running totals for the recursive counters. Each public getter resets its counter to zero
     * before counting.
     */
    private int countIcon = 0;
    private int countImage = 0;
    private int countQrCode = 0;
    /**
     * Mirrors setImportant. makeScrip reads it to set priority and to put icon 59 at the top.
     */
    boolean isImportant;
    /**
     * Volatile. It is reset to false after a Bluetooth print task reports its result.
     */
    public volatile boolean blePrintSuccess;
    /**
     * When set, success and failure are reported through it with codes 0 and -1, in place of the
     * activity toast.
     */
    OnCodeListener onCodeListener = null;

    private EditingScrip() {
    }

    public void setOnCodeListener(OnCodeListener onCodeListener) {
        this.onCodeListener = onCodeListener;
    }

    /**
     * The context argument is not used, so every caller gets the same instance.
     */
    public static EditingScrip getInstance(Context mContext) {
        if (mEditingScrip == null) {
            mEditingScrip = new EditingScrip();
        }

        return mEditingScrip;
    }

    /**
     * Wraps the bitmap and its encoded data in a new ImageObject and registers it. It returns the
     * id so the caller can embed that id in an image tag.
     */
    public long addImage(Bitmap mBitmap, String bitmapJsonStr) {

        ImageObject mImageObject = new ImageObject(mBitmap, bitmapJsonStr);
        imageObjectList.add(mImageObject);

        return mImageObject.getImageId();
    }

    /**
     * Registers an existing ImageObject under the id it already carries and returns that id.
     */
    public long addImage(ImageObject mImageObject) {

        imageObjectList.add(mImageObject);

        return mImageObject.getImageId();
    }

    /**
     * Linear scan by id. It returns null when no registered image matches, and makeScrip then
     * skips the tag.
     */
    public ImageObject getImageObject(long imageId) {
        LogUtils.iFromhml(" imageObjectList  " + imageObjectList.size());
        for (ImageObject mImageObject : imageObjectList) {
            LogUtils.iFromhml(" id1 " + mImageObject.getImageId() + "  id2 " + imageId);
            if (mImageObject.getImageId() == imageId) {
                return mImageObject;
            }
        }

        return null;
    }

    /**
     * Recycles every held bitmap and drops its encoded string before emptying the list, so no
     * image from the previous scrip can be printed again.
     */
    private void clearImageObject() {

        for (ImageObject mImageObject : imageObjectList) {
            if (mImageObject.getImageBitmap() != null) {
                mImageObject.getImageBitmap().recycle();
                mImageObject.setBitmapJsonStr(null);
            }
        }
        imageObjectList.clear();
    }

    /**
     * The list is changed inside the for-each, but break follows at once. The iterator is never
     * advanced after the change, so no ConcurrentModificationException is thrown. Only the first
     * match is removed.
     */
    public void removeImageObject(long imageId) {
        for (ImageObject mImageObject : imageObjectList) {
            if (mImageObject.getImageId() == imageId) {
                if (mImageObject.getImageBitmap() != null) {
                    mImageObject.getImageBitmap().recycle();
                }

                imageObjectList.remove(mImageObject);
                break;
            }
        }
    }

    /**
     * Resets countIcon, then lets the recursive helper add one for each "<scripIcon iconID="
     * occurrence. For "a<scripIcon iconID=1>b<scripIcon iconID=2>" the result is 2.
     */
    public int getIconCount(String strContent) {
        countIcon = 0;
        countIcon(strContent);
        return countIcon;
    }

    public boolean isImportant() {
        return isImportant;
    }

    /**
     * Stores the flag and maps it to command priority 1 or 0. It also marks the current command's
     * content with the matching text.
     */
    public void setImportant(boolean isImportantin, Context cx) {
        this.isImportant = isImportantin;
        if(isImportant){
            mCommandData.setPriority(1);
        }else{
            mCommandData.setPriority(0);
        }
        mCommandData.content.setImportantText(isImportantin, cx);
    }

    /**
     * Each call finds the first marker and recurses on the text after it. 18 is the length of
     * "<scripIcon iconID=", so the next search starts just past the match. The total lives in
     * countIcon; the return value of nested calls is ignored.
     */
    private int countIcon(String strContent) {
        if (!strContent.contains("<scripIcon iconID=")) {
            return 0;
        }

        if (strContent.contains("<scripIcon iconID=")) {
            countIcon++;
            int index = strContent.indexOf("<scripIcon iconID=");
            countIcon(strContent.substring(index + 18));
        }

        return countIcon;
    }

    /**
     * Same reset-then-count pattern as getIconCount, for image tags.
     */
    public int getImageCount(String strContent) {
        countImage = 0;
        countImage(strContent);
        return countImage;
    }

    /**
     * Same scheme as countIcon. 20 is the length of "<scripImage imageID=".
     */
    private int countImage(String strContent) {
        if (!strContent.contains("<scripImage imageID=")) {
            return 0;
        }

        if (strContent.contains("<scripImage imageID=")) {
            countImage++;
            int index = strContent.indexOf("<scripImage imageID=");
            countImage(strContent.substring(index + 20));
        }

        return countImage;
    }

    /**
     * Same reset-then-count pattern, for QR tags.
     */
    public int getQrCount(String strContent) {
        countQrCode = 0;
        countQr(strContent);
        return countQrCode;
    }

    /**
     * Same scheme. 18 is the length of "<scripQrcodeImage>".
     */
    private int countQr(String strContent) {
        if (!strContent.contains("<scripQrcodeImage>")) {
            return 0;
        }

        if (strContent.contains("<scripQrcodeImage>")) {
            countQrCode++;
            int index = strContent.indexOf("<scripQrcodeImage>");
            countQr(strContent.substring(index + 18));
        }

        return countQrCode;
    }

    /**
     * Only stores the QR content. makeScrip emits nothing for the QR tag itself.
     */
    public void inputQrCode(String qrContent) {
        qrCode = qrContent;
    }

    /**
     * With a sender name, the header is always added: icon 41, a bold "From:x\nTo:y" line, icon
     * 42, then the current date-time line and icon 42. With no name and the user's header option
     * on, only icon 41, the date line and icon 42 are added. With no name and the option off, the
     * command is flagged as headless and nothing is appended.
     */
    public void insertHead(String fromName, String toName, Context cx) {

		/*
         * Without a sender name the header is only added when the current user
		 * has the scrip header turned on.
		 */
        if (fromName == null
                && (fromName != null || !GlobalInfo.getInstance(cx).getCurrentUser().hasScripHead())) {
            // Reached only when fromName is null and the current user's header setting is off.
            mCommandData.setHasHead(0);
        } else {
            if (fromName != null) {
                SubContent subContent = getSubContent(null, 4, 41);
                mCommandData.content.addSubContent(subContent);

                subContent = getSubContent("From:" + fromName + "\n" + "To:" + toName, 1, 0);

                subContent.setBold(1);

                mCommandData.content.addSubContent(subContent);

                subContent = getSubContent(null, 4, 42);

                mCommandData.content.addSubContent(subContent);
            } else {
                SubContent subContent = getSubContent(null, 4, 41);
                mCommandData.content.addSubContent(subContent);

            }

            SubContent subContent = getSubContent(CommonAPI.getSystemDateTime(cx), 1, 0);
            mCommandData.content.addSubContent(subContent);

            subContent = getSubContent(null, 4, 42);

            mCommandData.content.addSubContent(subContent);
        }
    }

    /**
     * A tail is added for scrips to another user, and for self-sent scrips only when the user's
     * tail option is on. It compares the string user ids, so userId and toUserId must already be
     * set on the command. The tail is icons 42 and 57, plus icon 47 for 576-pixel devices other
     * than types 210 and 211. Otherwise the command is flagged as having no tail.
     */
    public void insertEnd() {

		/*
         * When sending a scrip to yourself, the tail is only added if the
		 * current user has the scrip tail turned on.
		 */
        if (mCommandData.userId.compareTo(mCommandData.toUserId) != 0
                || (mCommandData.userId.compareTo(mCommandData.toUserId) == 0 && GlobalInfo
                .getInstance().getCurrentUser().hasScripTail())) {

            SubContent subContent = getSubContent(null, 4, 42);

            mCommandData.content.addSubContent(subContent);

            subContent = getSubContent(null, 4, 57);

            mCommandData.content.addSubContent(subContent);

            LogUtils.iFromhml(" toDevice " + toDevice);

            // A null toDevice skips the extra icon.
            if (this.toDevice != null && Device.is576PXDevice(this.toDevice.getType())) {
                int devicType = this.toDevice.getType();
                if (devicType != 210 && devicType != 211) {

                    subContent = getSubContent(null, 4, 47);

                    mCommandData.content.addSubContent(subContent);
                }
            }
        } else {
            mCommandData.setHasTail(0);
        }
    }

    /**
     * Appends icon 42 and the signature as a bold, font-size 1 text line marked as the signature,
     * padded with leading spaces to centre it. With the signature option off, the command is only
     * flagged as having none.
     */
    public void insertSignature() {
        LogUtils.iFromhml("insert insertSignature");
        if (GlobalInfo.getInstance().getCurrentUser().hasScripSignature()) {
            SubContent subContent = getSubContent(null, 4, 42);
            mCommandData.content.addSubContent(subContent);

            String strSignature = GlobalInfo.getInstance().getCurrentUser().getSignature();

			/*
             * 计算签名显示宽度，用空格居中
			 */
            int count = 0;
            int width = 0;
            for (int i = 0; i < strSignature.length(); i++) {
                char temp = strSignature.charAt(i);
                String tempStr = "" + temp;

                // Width in print columns. A char that encodes to one byte in the platform charset
                // counts 1 and any other counts 2, so CJK text takes double width.
                if (tempStr.getBytes().length == 1) {
                    width++;
                } else {
                    width += 2;
                }

            }

            // Half of the unused columns on a 32-column line become leading spaces. "Hello" has
            // width 5, giving (32-5)/2 = 13 spaces. A width over 32 makes count negative, and the
            // loop then adds nothing.
            count = (32 - width) / 2;
            LogUtils.iFromhml(" count " + count);

            if (this.toDevice != null && Device.wideSheetPaper(this.toDevice.getType())) {
                // Wide-sheet devices get 8 more spaces, centring the text on their wider line.
                count += 8;
            }
            for (int i = 0; i < count; i++) {
                strSignature = " " + strSignature;
            }

            if (this.toDevice != null && Device.isWifiDevice(this.toDevice.getType())) {

                boolean hasPic = false;
                List<SubContent> subcontentList = mCommandData.content.textList;
                for (int i = 0; i < subcontentList.size(); i++) {
                    if (subcontentList.get(i).getPrintType() == 5) {
                        hasPic = true;
                    }
                }
                subContent = getSubContent(strSignature, 1, 0);
                LogUtils.iFromhml("hasPic" + hasPic);
            } else {
                subContent = getSubContent(strSignature, 1, 0);
            }

            subContent.setBold(1);
            subContent.setFontSize(1);

            subContent.setSignature(true);
            mCommandData.content.addSubContent(subContent);
            mCommandData.setHasSignature(1);
        } else {
            mCommandData.setHasSignature(0);
        }
    }

    /**
     * Returns the same centred signature text that insertSignature prints. It pads for the given
     * device instead of toDevice and does not touch the command.
     */
    public String getSignatureTextByDevice(Device mDevice) {
        String strSignature = GlobalInfo.getInstance().getCurrentUser().getSignature();
        int count = 0;
        int width = 0;
        for (int i = 0; i < strSignature.length(); i++) {
            char temp = strSignature.charAt(i);
            String tempStr = "" + temp;

            if (tempStr.getBytes().length == 1) {
                width++;
            } else {
                width += 2;
            }

        }

        count = (32 - width) / 2;
        LogUtils.iFromhml(" count " + count);

        if (mDevice != null && Device.wideSheetPaper(mDevice.getType())) {
            count += 8;
        }
        for (int i = 0; i < count; i++) {
            strSignature = " " + strSignature;
        }
        LogUtils.iFromhml("Signature  " + strSignature);
        return strSignature;
    }

    /**
     * Entry point for printing a single picture without the text editor. Visitors print to the
     * stored tourist device without saving history. Signed-in users go through toUser. On a Wi-Fi
     * network whose SSID contains "memobird2-", only self-sent prints go out, and mobile data must
     * be off. Otherwise the recipient's device list decides between a bind-device prompt, a toast,
     * a direct print to the only device, or a picker dialog.
     */
    public void printImageDirectly(final Context mContext, final Activity mActivity,
                                   final Bitmap bitmap, final String sourceImgUriStr,
                                   final boolean isTemplate, final String templateJson) {

        if (GlobalInfo.getInstance(mActivity).getCurrentUser().isVisitor()) {
            if (GlobalInfo.getInstance(mActivity).getTouristPrintDevice() != null) {
                EditingScrip.getInstance(mActivity).setToDevice(GlobalInfo.getInstance(mActivity).getTouristPrintDevice());
                printImage(mContext, mActivity, parseData(mContext, GlobalInfo.getInstance(mActivity).getTouristPrintDevice(),
                        bitmap, sourceImgUriStr, isTemplate, templateJson), false);
            } else {
                Toast.makeText(mActivity, mActivity.getString(R.string.add_device_alert), Toast.LENGTH_SHORT).show();
            }

        } else {
            LogUtils.iFromhml(" bitmap  " + bitmap.getWidth() + "  bitmap  ,,, " + bitmap.getHeight());

            final GuGuUser toUser = getToUser();

            // Without a recipient, nothing is printed and no message is shown.
            if (toUser == null) {
                return;
            }

            if (WifiAdmin.getInstance(mContext).getCurrentConnectSSID().contains("memobird2-")) {
                if (!NetWorkUtil.isMobile(mContext)) {
                    if (toUser.userId == GlobalInfo.getInstance(mActivity).getCurrentUser()
                            .getUserId()) {
                        // A null device makes parseData size the image to 384 pixels.
                        printImage(mContext, mActivity, parseData(mContext, null, bitmap, sourceImgUriStr,
                                isTemplate, templateJson), true);
                    }
                } else {
                    ToastUtils.showBottom(mContext, R.string.please_close_mobile_data_network);
                }
            } else {

                ArrayList<Device> deviceList;

                // Reloads the user's own device list before it is read.
                DevicesManage.getInstance().loadDevicesFromShare(mActivity);
                if (toUser.userId == GlobalInfo.getInstance(mActivity).getCurrentUser().getUserId()) {
                    DevicesManage.getInstance().loadDevicesFromShare(mActivity);
                    deviceList = DevicesManage.getInstance().getDeviceList();
                } else {
                    deviceList = FriendsManage.getInstance().getDeviceListByUserId(
                            toUser.userId);
                }

                // Only a null list leads to the bind-device dialog or the friend-has-no-device
                // toast.
                if (deviceList == null) {

                    if (toUser.userId == GlobalInfo.getInstance(mActivity).getCurrentUser()
                            .getUserId()) {
                        CustomDailogFactory.showBondDeviceDialog(mActivity);
                    } else {
                        ToastUtils.showBottom(mActivity,
                                mActivity.getString(R.string.friend_no_device));
                    }
                } else {

                    if (deviceList.size() == 1) {
                        EditingScrip.getInstance(mActivity).setToDevice(deviceList.get(0));
                        printImage(mContext, mActivity, parseData(mContext, deviceList.get(0),
                                bitmap, sourceImgUriStr, isTemplate, templateJson), true);
                    } else {

                        // The chosen device becomes toDevice before the image is built, since
                        // parseData's width and insertEnd's tail depend on it.
                        CustomDailogFactory.showDeviceListDialog(mActivity, deviceList,
                                toUser, currentDevice -> {
                                    EditingScrip.getInstance(mActivity).setToDevice(
                                            currentDevice);
                                    printImage(mContext, mActivity, parseData(mContext, currentDevice,
                                            bitmap, sourceImgUriStr, isTemplate,
                                            templateJson), true);
                                });
                    }
                }
            }
        }

    }

    /**
     * Fits the picture to the printer's line width: 384 pixels, or 576 for 576-pixel devices. It
     * dithers the picture through the native library and stores the dithered bitmap plus its
     * base64 byte data in a new ImageObject. It also replaces editContent with a single image tag
     * for the new id. The object is not added to imageObjectList here. If a conversion step
     * throws, the error is only printed, and the object is built from whatever bitmap and string
     * were ready, which may be null.
     */
    private ImageObject parseData(Context mContext, Device mDevice, Bitmap bitmap, String sourceImgUriStr,
                                  boolean isTemplate, String templateJson) {
        int deviceSize = 384;
        if (mDevice != null && Device.is576PXDevice(mDevice.type)) {
            deviceSize = 576;
        }

        LogUtils.iFromhml("deviceSize  " + deviceSize);

        // Example: a 1080-pixel-wide photo headed for a 384-pixel printer is scaled to width 384
        // before dithering.
        if (bitmap.getWidth() != deviceSize) {
            bitmap = ImageUtil.resizeImageByWidth(bitmap, deviceSize);
        }
        Bitmap bitmapAfterProcess384Px = bitmap;

        LogUtils.iFromhml("  bitmapAfterProcess384Px " + bitmapAfterProcess384Px);

        Bitmap bitmapDithered = null;
        Bitmap bitmapThumbnail = null;
        String strPic = null;
        try {
            int[] bmParray = ImageUtil.getArrOfBmpPixel(bitmapAfterProcess384Px);
            int[] bmpDone = new BitmapJniUtil().doDither(bmParray,
                    bitmapAfterProcess384Px.getWidth(), bitmapAfterProcess384Px.getHeight());
            bitmapDithered = Bitmap.createBitmap(bmpDone, bitmapAfterProcess384Px.getWidth(),
                    bitmapAfterProcess384Px.getHeight(), Bitmap.Config.RGB_565);
            // Dithered images wider than 576 pixels are shrunk before encoding. The thumbnail is
            // recycled once encoded, because only its bytes are kept.
            if (bitmapDithered.getWidth() > 576) {
                bitmapThumbnail = ImageUtil.compressBitmapWithDefaultWidth(bitmapDithered);
            }

            BitmapConvertor bitmapConvert = new BitmapConvertor();
            if (bitmapThumbnail != null) {
                strPic = CommonAPI.base64EncodeBuffer(bitmapConvert.getBitmapArray(bitmapThumbnail));
                bitmapThumbnail.recycle();
            } else {
                strPic = CommonAPI.base64EncodeBuffer(bitmapConvert.getBitmapArray(bitmapDithered));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageObject mImageObject = null;
        if (isTemplate) {
            mImageObject = new ImageObject(bitmapDithered, strPic, true,
                    templateJson, sourceImgUriStr);
        } else {
            mImageObject = new ImageObject(bitmapDithered, strPic, sourceImgUriStr);
        }
        long imageId = mImageObject.getImageId();

        // Example: id 42 gives "<scripImage imageID=42>", the same form makeScrip parses.
        EditingScrip.getInstance(mContext).setEditContent(
                EditingScrip.TAG_HEAD + "Image" + " imageID=" + imageId
                        + EditingScrip.TAG_END);

        LogUtils.iFromhml(" bitmapAfterProcess384Px " + bitmapAfterProcess384Px.getWidth());

        return mImageObject;
    }

    /**
     * Builds a fresh command holding one image and sends it with printScrip. When saveHistory is
     * set, it also saves the bitmap to a file and records the scrip in the database. Self-sends
     * get a nameless header; for other recipients each name falls back to the user code when
     * empty. The header, image, signature and tail are appended in that order.
     */
    private void printImage(Context mContext, Activity mActivity, ImageObject mImageObject,
                            final boolean saveHistory) {

        if (toUser == null) {
            return;
        }
        mCommandData = new CommandData();
        if (toDevice != null) {
            mCommandData.smartGuid = toDevice.getGuid();
        }
        mCommandData.setCommand(3);
        mCommandData.userId = GlobalInfo.getInstance(mContext).getCurrentUser().getUserIdByString();
        mCommandData.toUserId = toUser.getUserIdByString();
        mCommandData.setMsgType(2);
        mCommandData.setScripType(1);

        /*
         * 1代表自己发自己，那么直接打印
		 * */
        if (mCommandData.userId.compareTo(mCommandData.toUserId) == 0) {
            mCommandData.setMsgType(1);

            insertHead(null, null, mContext);
        } else {
            GuGuUser currentUser = GlobalInfo.getInstance(mContext).getCurrentUser();
            insertHead(
                    TextUtils.isEmpty(currentUser.getUserName())
                            ? currentUser.getUserCode() : currentUser.getUserName()
                    , TextUtils.isEmpty(toUser.getUserName())
                            ? toUser.getUserCode() : toUser.getUserName(), mContext);
        }

        LogUtils.iFromhml("   mImageObject.getSourceImgUriStr() >>>   " + mImageObject.getSourceImgUriStr());

        // Print type 5 carries the base64 image data. A null or empty string yields no
        // sub-content, and the command is sent without the picture.
        SubContent subContent = getSubContent(mImageObject.getBitmapJsonStr(),
                mImageObject.getSourceImgUriStr(), 5, 0);

        if (subContent != null) {
            mCommandData.content.addSubContent(subContent);
        }

        insertSignature();

        insertEnd();

        // Climbs to the outermost parent activity, which is then used for the loading dialog and
        // the result.
        while (mActivity.getParent() != null) {
            mActivity = mActivity.getParent();
        }

        // Self-sent scrips to a Bluetooth printer first go through the device check. Printing and
        // history saving then run in the callback, using the activity it supplies, and only when
        // handle is true.
        if (mCommandData.getMsgType() == 1 && getToDevice() != null && CommonAPI.isBleDevice(getToDevice().getType())) {
                BleDeviceUtil.checkBleDeviceAndPrint(getToDevice(), mActivity, new BleDeviceUtil.ReturnCanPrintFlag() {
                    @Override
                    public void printFlag(boolean handle, Activity showActivity) {
                        if (handle) {
                            printScrip(showActivity, showActivity, mCommandData);
                            if (saveHistory) {
                                String fileName = ImageUtil.getImageName();
                                File filePath = PictureUtils.saveBitmap(fileName, mImageObject
                                        .getImageBitmap(), showActivity);

                                if (filePath != null) {
                                    if (mImageObject.isFromTtemplate()) {
                                        // Template images are saved with scrip type 3, together
                                        // with their template content.
                                        mCommandData.setScripType(3);
                                        DBManager.getInstance(showActivity).saveScrip(
                                                mImageObject.getImageBitmap().getHeight(),
                                                fileName, mImageObject.getTemplateContent(),
                                                mCommandData);
                                    } else {
                                        DBManager.getInstance(showActivity).saveScrip(
                                                mImageObject.getImageBitmap().getHeight(),
                                                fileName, "",
                                                mCommandData);
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void handSuccess(boolean handAlready, Activity activity, byte[] status) {

                    }

                });
        } else {
            printScrip(mActivity, mActivity, mCommandData);
            if (saveHistory) {
                String fileName = ImageUtil.getImageName();
                File filePath = PictureUtils.saveBitmap(fileName, mImageObject.getImageBitmap(),
                        mActivity);

                if (filePath != null) {
                    if (mImageObject.isFromTtemplate()) {
                        mCommandData.setScripType(3);
                        DBManager.getInstance(mContext).saveScrip(
                                mImageObject.getImageBitmap().getHeight(), fileName,
                                mImageObject.getTemplateContent(), mCommandData);
                    } else {
                        // On the "memobird2-" network, the command is rebuilt from its own JSON so
                        // the saved record is a separate object. Its smart GUID is cleared before
                        // saving.
                        if (WifiAdmin.getInstance(mContext).getCurrentConnectSSID().contains(
                                "memobird2-")) {
                            mCommandData = CommandData.jsonStrToCommandData(mCommandData.toJson());
                            mCommandData.setSmartGuid(null);
                        }

                        DBManager.getInstance(mContext).saveScrip(
                                mImageObject.getImageBitmap().getHeight(), fileName, "",
                                mCommandData);
                    }

                }

            }
        }

    }

    /**
     * Rebuilds the command from the current editor state. After the header, it splits editContent
     * at each "<scrip" tag. Text between tags becomes text sub-contents, image tags become image
     * sub-contents from imageObjectList, icon tags become icons, and the QR tag adds nothing. The
     * signature and tail follow. It returns early, leaving a partial command, when toUser or
     * editContent is null.
     */
    public void makeScrip(Context mContext) {
        mCommandData = new CommandData();
        mCommandData.setCommand(3);
        // The sender id is set before the recipient check, so an early return still leaves a new
        // command holding only the command type and sender.
        mCommandData.userId = GlobalInfo.getInstance(mContext).getCurrentUser().getUserIdByString();

        if (toUser == null) {
            return;
        }

        if (toDevice != null) {
            mCommandData.smartGuid = toDevice.getGuid();
        }

        mCommandData.toUserId = toUser.getUserIdByString();

        mCommandData.setMsgType(2);

        // Important scrips get priority 1 and icon 59 as the first content item, ahead of the
        // header.
        if (isImportant) {
            mCommandData.setPriority(1);

            SubContent scriptIcon = getSubContent(null, 4, 59);
            scriptIcon.setIconID(59);

            mCommandData.content.addSubContent(scriptIcon);
        }

        /*
         * 1代表自己发自己，那么直接打印
         */
        if (mCommandData.userId.compareTo(mCommandData.toUserId) == 0) {
            mCommandData.setMsgType(1);

            insertHead(null, null, mContext);
        } else {
            GuGuUser fromUser = GlobalInfo.getInstance(mContext).getCurrentUser();
            // A blank or whitespace-only name falls back to the user code.
            insertHead(((fromUser.getUserName() != null && fromUser.getUserName()
                            .trim().length() != 0) ? fromUser.getUserName() : fromUser
                            .getUserCode()),
                    ((toUser.getUserName() != null && toUser.getUserName()
                            .trim().length() != 0) ? toUser.getUserName() : toUser
                            .getUserCode()), mContext);
        }

        if (this.editContent == null) {
            return;
        }

        // startIndex marks the first character not yet consumed, and headIndex the start of the
        // next tag.
        int headIndex = 0;
        int startIndex = 0;
        int endIndex = 0;
        headIndex = editContent.indexOf(EditingScrip.TAG_HEAD);
        CommonAPI.PrintLog("editContent=" + editContent);

        while (headIndex != -1) {

            // Text before a tag loses one trailing and one leading newline. Example:
            // "Hi\n<scripIcon iconID=3>\nBye" yields text "Hi", icon 3, then text "Bye".
            if ((headIndex - startIndex) > 0) {
                String subContentText = editContent.substring(startIndex, headIndex);
                if (subContentText.endsWith("\n")) {
                    subContentText = subContentText.substring(0,
                            subContentText.length() - 1);
                }
                if (subContentText.startsWith("\n")) {
                    subContentText = subContentText.substring(1);
                }
                SubContent subContent = getSubContent(subContentText, 1, 0);

                if (subContent != null) {
                    mCommandData.content.addSubContent(subContent);
                    CommonAPI.PrintLog("文本段=" + subContentText);
                }

            }

            // A "<scrip" with no later ">" ends parsing. startIndex moves to it, so the rest, tag
            // included, is emitted as plain text below.
            endIndex = editContent.indexOf(EditingScrip.TAG_END, headIndex);
            if (endIndex == -1) {
                startIndex = headIndex;
                break;
            }
            String tag = editContent.substring(headIndex, endIndex + 1);
            CommonAPI.PrintLog("tag=" + tag);
            if (tag.contains(EditingScrip.TAG_HEAD + "Image" + " imageID=")) {
                // 20 is the length of "<scripImage imageID=", so "<scripImage imageID=42>" gives
                // "42". A non-numeric id parses to -1 and the tag is dropped.
                String imageIDTemp = tag.substring(20, tag.indexOf(EditingScrip.TAG_END, 20));
                CommonAPI.PrintLog("imageIDTemp" + imageIDTemp);
                long imageID = ConvertTools.strToLong(imageIDTemp, -1);
                if (imageID != -1) {
                    ImageObject mImageObject = getImageObject(imageID);
                    // Tags whose id has no registered ImageObject are skipped.
                    if (mImageObject != null) {
                        SubContent subContent = getSubContent(mImageObject.getBitmapJsonStr(),
                                mImageObject.getSourceImgUriStr(), 5, 0);
                        subContent.setImageID(imageID);

                        mCommandData.content.addSubContent(subContent);
                    }
                }

                CommonAPI.PrintLog("imageIDTemp=" + imageIDTemp);
            } else if (tag.compareTo(EditingScrip.TAG_HEAD + "QrcodeImage" + EditingScrip.TAG_END) == 0) {
                // 二维码标签不生成内容
            } else if (tag.contains(EditingScrip.TAG_HEAD + "Icon" + " iconID=")) {
                // 18 is the length of "<scripIcon iconID=", so "<scripIcon iconID=7>" gives icon
                // 7. A bad number gives -1 and the icon is skipped.
                String iconIDTemp = tag.substring(18, tag.indexOf(EditingScrip.TAG_END, 18));
                CommonAPI.PrintLog("imageIDTemp" + iconIDTemp);
                int iconID = ConvertTools.strToInt(iconIDTemp, -1);
                if (iconID != -1) {
                    SubContent subContent = getSubContent(null, 4, iconID);
                    mCommandData.content.addSubContent(subContent);
                }

                CommonAPI.PrintLog("iconID=" + iconID);
            }

            // Parsing continues after the tag's closing ">". Tags of any other kind are passed
            // over without output.
            startIndex = headIndex + tag.length();

            headIndex = editContent.indexOf(EditingScrip.TAG_HEAD, startIndex);
        }
        CommonAPI.PrintLog("startIndex=" + startIndex + "  editContent.length()=" + editContent.length());

        // Text after the last tag is trimmed of one newline at each end, as above.
        if (startIndex < editContent.length()) {
            String subContentText = editContent.substring(startIndex);
            if (subContentText.endsWith("\n")) {
                subContentText = subContentText.substring(0,
                        subContentText.length() - 1);
            }
            if (subContentText.startsWith("\n")) {
                subContentText = subContentText.substring(1);
            }
            SubContent subContent = getSubContent(subContentText, 1, 0);
            if (subContent != null) {

                mCommandData.content.addSubContent(subContent);
                CommonAPI.PrintLog("文本段=" + subContentText);
            }
        }

        insertSignature();

        insertEnd();

    }

    /**
     * Sends a command. A non-null argument replaces the stored one, and a null stored command is
     * rebuilt with makeScrip. On a "memobird2-" network, the local task gets the plain command
     * without a smart GUID. A self-sent scrip to a Bluetooth printer goes to the BLE task.
     * Everything else goes to the network task as encrypted JSON with the date-based key. Each
     * route clears the draft flag on success and reports through the success or failure handler.
     */
    public void printScrip(Context mContext, Activity mActivity, CommandData mCommandData) {

        if (mCommandData != null) {
            this.mCommandData = mCommandData;
        }

        if (this.mCommandData == null) {
            makeScrip(mContext);
        }

        this.mCommandData.setStrDate(CommonAPI.getSystemDateTime(mContext));

        String queryId = this.mCommandData.smartGuid;
        String toUserIdString = this.mCommandData.toUserId;
        String userIdString = this.mCommandData.userId;

        // The key comes from the current date. Ids are encrypted only for the JSON snapshot and
        // then decrypted. The three id fields are restored from the copies taken above, so the
        // held command keeps its plain values.
        String secret = MsgDES.getCurrentDate();
        this.mCommandData.desEncrypt(secret);
        String jsonData = this.mCommandData.toJson();
        this.mCommandData.desDecrypt(secret);

        this.mCommandData.smartGuid = queryId;
        this.mCommandData.toUserId = toUserIdString;
        this.mCommandData.userId = userIdString;

        final Dialog loadingDialog = CustomDailogFactory.showLoadingDialog(mActivity);

        if (WifiAdmin.getInstance(mContext).getCurrentConnectSSID().contains("memobird2-")) {
            this.mCommandData.setSmartGuid(null);
            LocalPrintScripAsyncTask mLocalPrintScripAsyncTask =
                    new LocalPrintScripAsyncTask(mContext,
                            this.mCommandData, loadingDialog);
            mLocalPrintScripAsyncTask.execute();
            mLocalPrintScripAsyncTask
                    .setOnTaskReturnListener(new LocalPrintScripAsyncTask.OnTaskReturnListener() {

                        @Override
                        public void returnResult(String result) {
                            LocalPrint.getInstance().setmCommandDataPrinting(null);
                            // The local task reports "1" for success, and anything else is a
                            // failure. The printing state in LocalPrint is cleared first either
                            // way.
                            if(result.compareTo("1") == 0){
                                GlobalInfo.getInstance(mContext).saveDraftFlag = false;
                                showSuccessDialog(mContext, mActivity, -1);
                            }else {
                                showFailDialog(mContext.getString(R.string.send_fail), mContext, mActivity);
                            }
                        }
                    });
        } else if (this.mCommandData.getMsgType() == 1 && getToDevice() != null
                && CommonAPI.isBleDevice(getToDevice().getType())) {
            BlePrintScripAsyncTask mBlePrintScripAsyncTask = new BlePrintScripAsyncTask(mActivity,
                    this.mCommandData, loadingDialog);
            mBlePrintScripAsyncTask.execute();
            mBlePrintScripAsyncTask
                    .setOnTaskReturnListener(new BlePrintScripAsyncTask.OnTaskReturnListener() {

                        @Override
                        public void returnResult(Integer result) {

                            // A result of 1 means the Bluetooth task succeeded. blePrintSuccess is
                            // reset after either outcome.
                            if (result == 1) {
                                GlobalInfo.getInstance(mContext).saveDraftFlag = false;
                                showSuccessDialog(mContext, mActivity, -1);
                            } else {
                                showFailDialog(mContext.getString(R.string.send_fail), mContext, mActivity);
                            }
                            blePrintSuccess = false;
                        }
                    });
        } else {
            PrintScripAsyncTask mPrintScripAsyncTask = new PrintScripAsyncTask(mActivity,
                    jsonData, this.mCommandData.smartGuid, secret, loadingDialog);

            mPrintScripAsyncTask.execute();

            mPrintScripAsyncTask
                    .setOnTaskReturnListener(new PrintScripAsyncTask.OnTaskReturnListener() {

                        @Override
                        public void returnResult(String result) {
                            WebserviceReturnData.DecryptionData mDecryptionData = null;
                            LogUtils.iFromhml("网络打印返回：" + result);
                            // The reply is parsed as DecryptionData. A positive code is success,
                            // zero or negative is a send failure, and an unparseable reply is
                            // reported as a network exception. PrintContentID is passed on for the
                            // notice.
                            mDecryptionData = (WebserviceReturnData.DecryptionData) jsonStrToObject(result,
                                    WebserviceReturnData.DecryptionData.class);
                            if (mDecryptionData != null) {
                                if (mDecryptionData.code > 0) {
                                    LogUtils.iFromhml("打印成功打印内容：" + mDecryptionData.toJson());
                                    GlobalInfo.getInstance(mContext).saveDraftFlag = false;
                                    showSuccessDialog(mContext, mActivity, mDecryptionData.PrintContentID);
                                } else {
                                    showFailDialog(mContext.getString(R.string.send_fail), mContext, mActivity);
                                }
                            } else {
                                showFailDialog(mContext.getString(R.string.error_network_exception), mContext, mActivity);
                            }

                            CommonAPI.PrintLog("PrintScripAsyncTask result=" + result);
                        }
                    });
        }
    }

    /**
     * Keeps printContentID only when there is no target device or it is a Bluetooth printer;
     * otherwise it passes -1. For scrips to another user, it sends a type 3 notice carrying the
     * printed-item id, sender details and the target device GUID.
     */
    private void showSuccessDialog(Context mContext, final Activity mActivity, int printContentID) {
        if (toDevice == null || CommonAPI.isBleDevice(toDevice.getType())) {

        } else {
            printContentID = -1;
        }

        GuGuUser myUser = GlobalInfo.getInstance(mContext).getCurrentUser();

        if (toUser.getUserId() != myUser.getUserId()) {
            Message message = new Message();
            message.setDateTime(CommonAPI.getSystemDateTime(mContext));
            // The notice text is base64-encoded with "+" replaced by "-".
            message.setMsgContent(CommonAPI.base64EncodeBuffer(mContext.getString(
                    R.string.has_send_scrip_to_you).getBytes()).replace("+", "-"));
            message.setPrintTableID(printContentID);
            message.setUserID(myUser.getUserId());
            message.setToUserID(toUser.getUserId());
            message.setDeviceId(toDevice.getGuid());
            message.setUserName(myUser.getUserNameFroShow());
            message.setUserPic(myUser.getPic());
            message.setType(3);
            SendScripNoticeAsyncTask mSendScripNoticeAsyncTask = new SendScripNoticeAsyncTask(
                    mContext, message.toJson(), null);
            mSendScripNoticeAsyncTask.execute();
        }
        // Across this check and the branch below, the success toast is shown exactly once in every
        // case. With a live activity and a listener, the listener also gets code 0.
        if (onCodeListener != null || mActivity == null || mActivity.isFinishing()) {
            ToastUtils.showCenter(mContext, mContext.getString(R.string.send_success));
        }

        if (mActivity == null || mActivity.isFinishing()) {
        } else {
            // The calling activity gets RESULT_OK with the extra "result" set to 1.
            Intent intent = new Intent();
            intent.putExtra("result", 1);
            mActivity.setResult(Activity.RESULT_OK, intent);
            if (onCodeListener != null) {
                onCodeListener.onCodeListener(0);
            } else {
                ToastUtils.showCenter(mActivity, mActivity.getString(R.string.send_success));
            }
        }
    }

    /**
     * Failure is silent when the activity is finishing or destroyed. Otherwise the listener gets
     * -1, or the message is shown as a toast.
     */
    private void showFailDialog(String msg, final Context mContext, final Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
        } else {
            if (onCodeListener != null) {
                onCodeListener.onCodeListener(-1);
            } else {
                ToastUtils.showCenter(mActivity, msg);
            }
        }
    }

    /**
     * Print type 4 builds an icon with the given id and ignores the text. Any other type builds a
     * text item and returns null for null, empty or lone-newline text, so callers must check for
     * null on non-icon types.
     */
    private SubContent getSubContent(String subcontentText, int printType, int iconId) {

        SubContent subContent = new SubContent();

        if (printType == 4) {

            subContent.iconID = iconId;

        } else {

            if (subcontentText == null || subcontentText.compareTo("\n") == 0
                    || subcontentText.length() == 0) {

                return null;
            }
            subContent.setBasetext(subcontentText, printType);
        }

        subContent.setPrintType(printType);

        return subContent;

    }

    /**
     * Same rules as the overload above, and it also records the source image URI for non-icon
     * items.
     */
    private SubContent getSubContent(String subcontentText, String sourceImaUriStr, int printType,
                                    int iconId) {

        SubContent subContent = new SubContent();

        if (printType == 4) {

            subContent.iconID = iconId;

        } else {

            if (subcontentText == null || subcontentText.compareTo("\n") == 0
                    || subcontentText.length() == 0) {

                return null;
            }
            subContent.setBasetext(subcontentText, printType);
            subContent.setSourceImgUriStr(sourceImaUriStr);
        }

        subContent.setPrintType(printType);

        return subContent;

    }

    /**
     * Linear search of the icon table. It returns -1 when the id is unknown or the table is null,
     * as it is after clean.
     */
    public int getDrawableIdByIconId(int iconId) {

        if (iconDataList == null) {
            return -1;
        }

        for (Icon mIcon : iconDataList) {
            if (mIcon.id == iconId) {
                return mIcon.drawableId;
            }
        }

        return -1;

    }

    /**
     * Ends an editing session: it releases image bitmaps and clears the editor text and icon
     * table. Recipient, device, command and draft stay set.
     */
    public void clean(Context mContext) {

        clearImageObject();
        this.editContent = null;
        this.iconDataList = null;
    }

    @Override
    public String toJson() {

        // Gson skips static and transient fields, so the image list and the two sub-content
        // strings are not in the output.
        return new GsonBuilder().create().toJson(this);
    }

    /**
     * Saves editDraft, not editContent, as a draft from the current user to toUser at the given
     * time. It returns -1 without writing when either user is missing; otherwise it returns the
     * database call's result.
     */
    public long saveNoteDraftToDB(Context mContext, String strTime) {

        if (toUser == null) {
            return -1;
        }

        if (GlobalInfo.getInstance().getCurrentUser() == null) {
            return -1;
        }

        Draft mTempDraft = new Draft();
        mTempDraft.fromUserId = GlobalInfo.getInstance().getCurrentUser().getUserId();
        mTempDraft.toUserId = toUser.getUserId();
        mTempDraft.scripContent = getEditDraft();
        mTempDraft.dateTime = strTime;

        return DBManager.getInstance(mContext).saveNoteDraft(mTempDraft);
    }

    public String getEditContent() {
        return editContent;
    }

    public void setEditContent(String editContent) {
        this.editContent = editContent;
    }

    public CommandData getCommandData() {
        return mCommandData;
    }

    public void setCommandData(CommandData mCommandData) {
        this.mCommandData = mCommandData;
    }

    public GuGuUser getToUser() {
        return toUser;
    }

    public void setToUser(GuGuUser toUser) {
        this.toUser = toUser;
    }

    public Device getToDevice() {
        return toDevice;
    }

    public void setToDevice(Device toDevice) {
        this.toDevice = toDevice;
    }

    public String getSubContent1() {
        return subContent1;
    }

    public void setSubContent1(String subContent1) {
        this.subContent1 = subContent1;
    }

    public String getSubContent2() {
        return subContent2;
    }

    public void setSubContent2(String subContent2) {
        this.subContent2 = subContent2;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public List<Icon> getIconDataList() {
        return iconDataList;
    }

    public void setIconDataList(List<Icon> iconDataList) {
        this.iconDataList = iconDataList;
    }

    public int getCountIcon() {
        return countIcon;
    }

    public void setCountIcon(int countIcon) {
        this.countIcon = countIcon;
    }

    public int getCountImage() {
        return countImage;
    }

    public void setCountImage(int countImage) {
        this.countImage = countImage;
    }

    public void setEditDraft(String editDraft) {
        this.editDraft = editDraft;
    }

    public String getEditDraft() {
        return this.editDraft;
    }
}
