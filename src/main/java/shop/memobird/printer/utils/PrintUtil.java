/*
 * Resends a saved scrip from history to the user's own printer or a friend's, reshaping its
 * content for the target before sending. sendHistoryScrip first rewrites image and signature parts
 * for the target device and redirects the command to the chosen friend and device. It then
 * encrypts a JSON copy. From there it either prints directly over Bluetooth LE for the user's own
 * BLE printer, or posts the copy through PrintScripAsyncTask. On success it saves a thumbnail copy
 * and a database row, reloads the caller's history list and adapter, and showSuccessDialog sends a
 * notice when the receiver is someone else. The three static fields carry the current command and
 * target between the method, its callbacks and showSuccessDialog.
 */
package shop.memobird.printer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import cn.memobird.app.imageStudio.BitmapJniUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.ScripHistoryAdapter;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.bean.data.Scrip;
import shop.memobird.printer.bean.data.SubContent;
import shop.memobird.printer.bean.data.WebserviceReturnData;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.gugucircle.PictureUtils;
import shop.memobird.printer.net.webservice.MsgDES;
import shop.memobird.printer.printservice.ble.BleDeviceUtil;
import shop.memobird.printer.printservice.ble.BlePrintScripAsyncTask;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.print.imge.imageStudio.BitmapConvertor;
import shop.memobird.printer.ui.print.task.PrintScripAsyncTask;
import shop.memobird.printer.ui.print.task.SendScripNoticeAsyncTask;
import shop.memobird.printer.widget.CustomDailogFactory;

public class PrintUtil {
    /**
     * The callbacks and showSuccessDialog read these fields when they run, so they always see
     * whatever the most recent sendHistoryScrip stored.
     */
    private static CommandData mCommandData;
    private static Device toDevice;
    private static Friend toFriend;

    /**
     * toDevice and toFriend may be null; the command is redirected to them only when both are set.
     * scripList and historyAdapter are refreshed in place after a successful send.
     */
    public static void sendHistoryScrip(final Scrip selectScrip, final Activity mContext, Device toDevice, final ScripHistoryAdapter historyAdapter, final ArrayList<Scrip> scripList, Friend toFriend) {
        if (selectScrip == null) {
            return;
        }

        PrintUtil.toDevice = toDevice;
        PrintUtil.toFriend = toFriend;
        mCommandData = selectScrip.getData();

        LogUtils.iFromhml("mCommand -----------------------------------" + mCommandData.toJson());
        int index = 0;
        List<SubContent> textList = mCommandData.getPrintContent().textList;
        for (int i = 0; i < textList.size(); i++) {
            // Type 5 parts hold a source image URI. They are re-rendered only when a target device
            // is given.
            if (textList.get(i).getPrintType() == 5) {
                //如果发送给好友，需要查询好友的设备类型，如果和本地的设备类型不同，要进行重置数据。
                if (PrintUtil.toDevice != null) {
                    Device goalDevice = DevicesManage.getInstance().getDeviceByGuid(
                            mCommandData.getSmartGuid());
                    // Target width in pixels: 576 for 576-pixel device types, otherwise 384.
                    int toWidth = 384;
                    boolean deviceGTypeIs384 = true;
                    // Starts true, so an original device that cannot be found always forces a
                    // re-render.
                    boolean hasResetData = true;
                    if (Device.is576PXDevice(PrintUtil.toDevice.getType())) {
                        toWidth = 576;
                    }
                    if (goalDevice != null) {
                        if (Device.is576PXDevice(goalDevice.getType())) {
                            deviceGTypeIs384 = false;
                        } else {
                            deviceGTypeIs384 = true;
                        }
                        LogUtils.iFromhml("device " + goalDevice.getType());
                        // Re-renders only when the width classes differ. For example, an original
                        // 384 device and a 576 target give true != false, which is true. Two 384
                        // devices give true != true, which is false.
                        hasResetData = deviceGTypeIs384 != (toWidth == 384);
                    }
                    LogUtils.iFromhml("  hasResetData " + hasResetData);
                    if (hasResetData) {
                        LogUtils.iFromhml(" need reset data ");
                        String imgUriStr = textList.get(i).getSourceImgUriStr();
                        // Parts without a usable image URI or file keep their existing data.
                        if (StringUtil.isNullOrEmpty(imgUriStr)) {
                            continue;
                        }
                        File file = CommonAPI.getFileByUri(mContext, Uri.parse(imgUriStr));
                        if (file == null) {
                            continue;
                        }
                        Bitmap mBitmap = ImageUtil.getBitmap(file.getAbsolutePath());
                        LogUtils.iFromhml(" mBitmap " + mBitmap.getWidth() + "  " + mBitmap.getHeight());
                        // The image is scaled to the target width before dithering, so the
                        // converted data has the width chosen above.
                        mBitmap = ImageUtil.resizeImageByWidth(mBitmap, toWidth);
                        BitmapConvertor mBitmapConvertor = new BitmapConvertor();
                        BitmapJniUtil mBitmapJniUtil = new BitmapJniUtil();

                        int[] mArgb;
                        mArgb = ImageUtil.getArrOfBmpPixel(
                                mBitmap);
                        // Dithers the ARGB pixels into a new array of the same size. That array
                        // becomes an RGB_565 bitmap, then printer byte data, which is stored
                        // base64-encoded on the part.
                        int[] mBmpIntArray = mBitmapJniUtil.doDither(mArgb,
                                mBitmap.getWidth(), mBitmap.getHeight());
                        Bitmap mScaledBitmap = Bitmap
                                .createBitmap(mBmpIntArray, (mBitmap.getWidth()), (mBitmap.getHeight()),
                                        Bitmap.Config.RGB_565);
                        byte[] bucket = mBitmapConvertor.getBitmapArray(mScaledBitmap);
                        String base64Data = CommonAPI.base64EncodeBuffer(bucket);
                        textList.get(i).setBasetext(base64Data);
                    }

                }


            } else if (textList.get(i).getPrintType() == 1 && mCommandData.hasSignature()) {
                // Remembers the last type 1 part when the scrip has a signature. index stays 0 if
                // no such part is found.
                index = i;
            }
        }
        LogUtils.iFromhml("subcontent---" + textList.size());
        LogUtils.iFromhml(" index " + index);
        if (mCommandData.hasSignature()) {
            // Replaces that part's text with the signature formatted for the target device, which
            // may be null here.
            textList.get(index).setBasetext(EditingScrip.getInstance(mContext)
                    .getSignatureTextByDevice(PrintUtil.toDevice), 1);

            LogUtils.iFromhml("resetBaseText  ----->>>>>>---    " + textList.get(index)
                    .getBasetext());
        }
        LogUtils.iFromhml("  toDevice " + PrintUtil.toDevice);

        // Head and tail are cleared before the target changes and rebuilt after it, so both
        // reflect the new receiver and device.
        mCommandData.clearScripHead();
        mCommandData.clearTail();
        if (PrintUtil.toFriend != null && PrintUtil.toDevice != null) {
            mCommandData.setSmartGuid(PrintUtil.toDevice.getGuid());
            mCommandData.setToUserId(PrintUtil.toFriend.getUserIdByString());
            // Message type 1 marks sending to oneself and 2 marks sending to someone else. With no
            // friend or device given, the type already stored on the scrip is kept.
            if (PrintUtil.toFriend.getUserId() == GuGuUser.getCurrentUser(mContext)
                    .getUserId()) {
                mCommandData.setMsgType(1);
            } else {
                mCommandData.setMsgType(2);
            }
        }
        // resetTail receives toDevice, which is still null when no target was given.
        mCommandData.resetScripHead(mContext);
        mCommandData.resetTail(mContext, PrintUtil.toDevice);
        //发送网络请求
        String paramGuid = mCommandData.getSmartGuid();
        String paramUserId = mCommandData.getToUserId();
        // The current-date key encrypts the command and is also handed to the print task.
        String key = MsgDES.getCurrentDate();
        String paramStorageUserId = mCommandData.getUserId();
        // The send time is stamped before encryption, so it is part of the request.
        mCommandData.setStrDate(CommonAPI.getSystemDateTime(mContext));
        // The JSON is serialized while the command is encrypted, and the command is decrypted
        // right after. The three ids are then set back from the copies taken before encryption,
        // and the later lookups and the saved record read them.
        mCommandData.desEncrypt(key);
        String json = mCommandData.toJson();
        mCommandData.desDecrypt(key);
        mCommandData.setSmartGuid(paramGuid);
        mCommandData.setToUserId(paramUserId);
        mCommandData.setUserId(paramStorageUserId);
        // The receiver id must be a numeric string, or parseInt throws NumberFormatException.
        int userId = Integer.parseInt(paramUserId);
        ArrayList<Device> list;
        // Picks the receiver's device list: the user's own devices, or the friend's.
        if (userId == GlobalInfo.getInstance(mContext).getCurrentUser().getUserId()) {
            list = DevicesManage.getInstance().getDeviceList();
        } else {
            list = FriendsManage.getInstance().getDeviceListByUserId(userId);
        }
        // A null or empty list ends with a no-device toast, worded either for oneself or for a
        // friend.
        if (list == null) {
            if (userId == GlobalInfo.getInstance(mContext).getCurrentUser().getUserId()) {
                Toast.makeText(mContext, mContext.getString(R.string.has_no_device), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.friend_no_device), Toast.LENGTH_SHORT).show();
            }
        } else if (list.size() > 1 || list.size() == 1) {
            //发送网络请求
            final Dialog mDialog = CustomDailogFactory.showLoadingDialog(mContext);

            // Sending to oneself on a BLE printer prints directly over Bluetooth and skips the
            // network request. The outer dialog is dismissed as soon as the check starts, and the
            // method returns.
            if (mCommandData.getMsgType() == 1) {
                Device sendToDevice = DevicesManage.getInstance().getDeviceByGuid(paramGuid);
                if (sendToDevice != null && CommonAPI.isBleDevice(sendToDevice.getType())) {
                    BleDeviceUtil.checkBleDeviceAndPrint(sendToDevice,
                            mContext, new BleDeviceUtil.ReturnCanPrintFlag() {
                                @Override
                                public void printFlag(boolean canPrint, final Activity activity) {
                                    if (canPrint) {
                                        // A second loading dialog is shown for the BLE task,
                                        // separate from the outer one.
                                        final Dialog mDialog = CustomDailogFactory.showLoadingDialog(mContext);
                                        BlePrintScripAsyncTask blePrintScripAsyncTask = new BlePrintScripAsyncTask(activity, mCommandData, mDialog);
                                        blePrintScripAsyncTask.execute();
                                        blePrintScripAsyncTask.setOnTaskReturnListener(new BlePrintScripAsyncTask.OnTaskReturnListener() {
                                            @Override
                                            public void returnResult(Integer integer) {

                                                // Result 1 means the scrip printed. On success the
                                                // notice uses print id 0, then the scrip is saved
                                                // and history reloaded just as on the network path.
                                                if (integer == 1) {
                                                    showSuccessDialog(mContext, activity, 0);
                                                    Bitmap bitmap = BitmapFactory.decodeFile(GlobalInfo.rootPath + "/memobird_imag/" + selectScrip.getThumbnailName());
                                                    String fileName = ImageUtil.getImageName();
                                                    File path = PictureUtils.saveBitmap(fileName, bitmap, mContext);
                                                    if (path != null) {
                                                        long result = DBManager.getInstance(mContext).saveScrip(selectScrip.getThumbnailHeight(), fileName, selectScrip.getTemplateContent(), mCommandData);
                                                        LogUtils.iFromhml("保存纸条到数据库的结果=" + result);
                                                    }
                                                    scripList.clear();
                                                    scripList.addAll(DBManager.getInstance(mContext).selectScripTable(GlobalInfo.getInstance(mContext).getCurrentUser().getUserId()));
                                                    historyAdapter.notifyDataSetChanged();
                                                } else {
                                                    Toast.makeText(mContext, mContext.getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
                                                }
                                                // The flag is cleared whatever the result.
                                                EditingScrip.getInstance(mContext).blePrintSuccess = false;
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void handSuccess(boolean b, Activity activity, byte[] bytes) {

                                }
                            });
                    mDialog.dismiss();
                    return;
                }
            }
            //toDevice为空时，从设备列表中再次获取一下设备
            if (PrintUtil.toDevice == null) {
                if (FriendsManage.getInstance().isInFriendListByUserId(mCommandData.getToUserIdByInt())) {
                    for (Device device : list) {
                        if (device.getGuid().equals(mCommandData.getSmartGuid())) {
                            PrintUtil.toDevice = device;
                            break;
                        }
                    }
                }
            }

            // Uses the guid as restored above, together with the encrypted JSON and its key.
            PrintScripAsyncTask mPrintScripAsyncTask = new PrintScripAsyncTask(mContext, json, mCommandData.smartGuid, key, mDialog);
            mPrintScripAsyncTask.execute();
            mPrintScripAsyncTask.setOnTaskReturnListener(new PrintScripAsyncTask.OnTaskReturnListener() {
                @Override
                public void returnResult(String result) {
                    // A null parse result counts as a network error, a code above 0 as success,
                    // and any other code as a send failure.
                    WebserviceReturnData.DecryptionData mDecryptionData =
                            (WebserviceReturnData.DecryptionData) WebserviceReturnData.DecryptionData.jsonStrToObject(result,
                                    WebserviceReturnData.DecryptionData.class);
                    if (mDecryptionData != null) {
                        if (mDecryptionData.code > 0) {
                            // BLE targets pass the server's PrintContentID on to the notice; all
                            // others pass -1.
                            if (PrintUtil.toDevice != null && CommonAPI.isBleDevice(PrintUtil.toDevice.getType())) {
                                showSuccessDialog(mContext, mContext, mDecryptionData.PrintContentID);
                            } else {
                                showSuccessDialog(mContext, mContext, -1);
                            }
                            // The thumbnail is saved again under a new image name. A new database
                            // row points at it only if saving the file returns a path.
                            Bitmap bitmap = BitmapFactory
                                    .decodeFile(GlobalInfo.rootPath + "/memobird_imag/" + selectScrip
                                            .getThumbnailName());
                            String fileName = ImageUtil
                                    .getImageName();
                            File path = PictureUtils.saveBitmap(fileName,
                                    bitmap, mContext);
                            if (path != null) {
                                long result11 = DBManager.getInstance(
                                        mContext)
                                        .saveScrip(selectScrip
                                                        .getThumbnailHeight(),
                                                fileName, selectScrip
                                                        .getTemplateContent(),
                                                mCommandData);
                                LogUtils.iFromhml(
                                        "保存纸条到数据库的结果=" + result11);
                            }

                            // The caller's list is refilled from the database for the current
                            // user, then the adapter redraws.
                            scripList.clear();
                            scripList.addAll(
                                    DBManager.getInstance(
                                            mContext).selectScripTable(
                                            GlobalInfo.getInstance(
                                                    mContext)
                                                    .getCurrentUser()
                                                    .getUserId()));
                            historyAdapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.send_fail),
                                    Toast.LENGTH_SHORT).show();

                            LogUtils.iFromhml(" code = >>>>>>---   " + mDecryptionData.code);
                        }
                    } else {
                        Toast.makeText(mContext, mContext
                                        .getString(R.string.error_network_exception),
                                Toast.LENGTH_SHORT).show();
                    }
                    LogUtils.iFromhml("PrintScripAsyncTask result=" + result);
                }
            });
        } else {
            if (userId == GlobalInfo.getInstance(mContext).getCurrentUser().getUserId()) {
                Toast.makeText(mContext, mContext.getString(R.string.has_no_device), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.friend_no_device), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Always ends with a centered success toast. A notice is sent first only when the sender and
     * receiver ids differ.
     */
    private static void showSuccessDialog(Context mContext, final Activity activity, int printId) {
        GuGuUser mUser = GlobalInfo.getInstance(mContext).getCurrentUser();
        if (!mCommandData.getUserId().equals(mCommandData.getToUserId())) {
            Message mMessage = new Message();
            mMessage.setDateTime(CommonAPI.getSystemDateTime(mContext));

            // The localized notice text is base64-encoded from its bytes in the platform's default
            // charset, then each '+' becomes '-'.
            String msgStr = CommonAPI.base64EncodeBuffer(
                    mContext.getString(R.string.has_send_scrip_to_you)
                            .getBytes());
            msgStr = msgStr.replace("+", "-");
            mMessage.setMsgContent(msgStr);
            mMessage.setUserID(mUser.getUserId());
            mMessage.setToUserID(Integer.parseInt(mCommandData.getToUserId()));
            mMessage.setDeviceId(mCommandData.getSmartGuid());
            mMessage.setUserName(mUser.getUserNameFroShow());
            mMessage.setUserPic(mUser.getPic());
            // Carries the print id from the caller: 0 for a direct BLE print, the server's id for
            // a BLE target, otherwise -1. Type 3 marks this kind of notice.
            mMessage.setPrintTableID(printId);
            mMessage.setType(3);

            SendScripNoticeAsyncTask task = new SendScripNoticeAsyncTask(mContext, mMessage.toJson(), null);
            task.execute();
        }
        ToastUtils.showCenter(mContext, mContext.getString(R.string.send_success));

    }
}
