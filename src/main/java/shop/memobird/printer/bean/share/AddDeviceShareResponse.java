package shop.memobird.printer.bean.share;

import shop.memobird.printer.bean.base.BaseResponse;

/**
 * The share link made for a device; set only when the code is 1.
 */
public class AddDeviceShareResponse extends BaseResponse {

    /**
     * shareLink : 分享链接
     */

    private String shareLink;

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
