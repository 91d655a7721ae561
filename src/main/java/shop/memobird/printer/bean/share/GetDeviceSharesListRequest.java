package shop.memobird.printer.bean.share;

import shop.memobird.printer.bean.base.BaseListRequest;

/**
 * Paged query of the users a device is shared with, keyed by the device guid.
 */
public class GetDeviceSharesListRequest extends BaseListRequest {

    /**
     * smartGuid : 设备guid
     */

    private String smartGuid;

    public String getSmartGuid() {
        return smartGuid;
    }

    public void setSmartGuid(String smartGuid) {
        this.smartGuid = smartGuid;
    }
}
