/*
 * Request to share a device, holding the device guid as a String and the target user ID as an int.
 */
package shop.memobird.printer.bean.share;

import shop.memobird.printer.bean.base.BaseRequest;

public class AddDeviceShareRequest extends BaseRequest {

    /**
     * smartGuid : 设备guid
     * shareTo : 被分享人userid
     */

    private String smartGuid;
    /**
     * If left unset, the target user ID is 0.
     */
    private int shareTo;

    public String getSmartGuid() {
        return smartGuid;
    }

    public void setSmartGuid(String smartGuid) {
        this.smartGuid = smartGuid;
    }

    public int getShareTo() {
        return shareTo;
    }

    public void setShareTo(int shareTo) {
        this.shareTo = shareTo;
    }
}
