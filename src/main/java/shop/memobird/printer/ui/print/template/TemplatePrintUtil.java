/*
 * Helps template screens print: it sends a bitmap to the EditingScrip singleton, chooses the
 * recipient user and device on that singleton, and cuts a view's on-screen area out of the
 * window's drawing cache. Callers typically set the recipient with initToUser, capture with
 * interceptView, then print. The context passed in must be an Activity, because print casts it.
 */
package shop.memobird.printer.ui.print.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.friend.FriendsManage;

public class TemplatePrintUtil {


    /**
     * It is cast to Activity in print, so any other Context there throws ClassCastException.
     */
    private final Context context;

    public TemplatePrintUtil(Context context) {
        this.context = context;
    }


    public void processPrintImage(Bitmap tempBitmap, String templateJson, String templatePath) {
        // This passes the bitmap straight through to print.
        Bitmap image = tempBitmap;

        print(image, templateJson, templatePath);
    }

    public void print(Bitmap image, String templateJson, String templatePath) {
        // A null image is dropped silently, with no print and no message.
        if (image != null) {
            Activity currentacti = (Activity) context;

            EditingScrip.getInstance(context).printImageDirectly(context, currentacti, image, templatePath, true, templateJson);
        }
    }

    public void initToUser(int userId) {
        Device device = null;

        // setImportant(false) runs before any lookup, so it still takes effect when the friend
        // lookup fails below.
        EditingScrip.getInstance(context).setImportant(false, context);
        ArrayList<Device> deviceList = null;
        GuGuUser user = null;
        // The user's own id selects the signed-in user and that user's device list. Any other id
        // is treated as a friend id.
        if (userId == GlobalInfo.getInstance(context).getCurrentUser().getUserId()) {
            user = GlobalInfo.getInstance(context).getCurrentUser();
            String remark = user.getUserName();
            if (remark == null || remark.trim().length() == 0) {
                remark = (user).getUserCode();
            }

            deviceList = DevicesManage.getInstance().getDeviceList();
        } else {
            user = FriendsManage.getInstance().getFriendById(userId);
            // For an unknown friend a toast is shown and the method returns before setToUser or
            // setToDevice, so EditingScrip keeps its previous recipient.
            if (user == null) {
                Toast.makeText(context, context.getString(R.string.no_friend), Toast.LENGTH_SHORT).show();
                return;
            } else {
                String remark = ((Friend) user).getRemark();
                if (remark == null || remark.trim().length() == 0) {
                    remark = (user).getUserName();
                    if (remark == null || remark.trim().length() == 0) {
                        remark = (user).getUserCode();
                    }
                }

                deviceList = FriendsManage.getInstance().getDeviceListByUserId(userId);
            }
        }
        // A device is chosen only when there is exactly one. Zero devices, several devices or a
        // null list all leave the device null.
        if (deviceList != null && deviceList.size() == 1) {
            device = deviceList.get(0);
        }

        EditingScrip.getInstance(context).setToUser(user);
        EditingScrip.getInstance(context).setToDevice(device);
    }


    /**
     * Builds the decor view's drawing cache and copies out the rectangle shareView covers, using
     * its screen position as pixel offsets into that cache.
     */
    public Bitmap interceptView(View shareView, Activity activity) {
        View v = activity.getWindow().getDecorView();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bm = v.getDrawingCache();

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int[] viewLocation = new int[2];
        shareView.getLocationOnScreen(viewLocation);

        // Example: a 1080×600 view at screen position (0, 200) yields cache rows 200 to 799.
        // Bitmap.createBitmap throws IllegalArgumentException if that rectangle goes past the
        // cache's edges.
        Bitmap b = Bitmap.createBitmap(bm, viewLocation[0], viewLocation[1], shareView.getWidth(), shareView.getHeight());
        // The crop is taken before the cache is turned off, because turning it off releases the
        // bitmap held in bm.
        v.setDrawingCacheEnabled(false);

        return b;
    }

}
