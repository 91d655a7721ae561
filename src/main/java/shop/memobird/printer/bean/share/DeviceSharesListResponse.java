/*
 * Response wrapping a single DeviceShareListBean that holds pending share information; it stays
 * null until setDeviceShareList is called.
 */
package shop.memobird.printer.bean.share;

import shop.memobird.printer.bean.base.BaseResponse;

public class DeviceSharesListResponse extends BaseResponse {

    /**
     * deviceShareList : 未接受的分享信息
     */

    private DeviceShareListBean deviceShareList;

    public DeviceShareListBean getDeviceShareList() {
        return deviceShareList;
    }

    public void setDeviceShareList(DeviceShareListBean deviceShareList) {
        this.deviceShareList = deviceShareList;
    }
}
