package shop.memobird.printer.bean.share;

import shop.memobird.printer.bean.base.BaseResponse;

/**
 * Who shared a device through a share link, and when.
 */
public class GetDeviceShareInfoResponse extends BaseResponse {

    /**
     * userName : 分享人名称
     * createTime : 分享时间
     */

    private String userName;
    private String createTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
