package shop.memobird.printer.bean.share;

import shop.memobird.printer.bean.base.BaseRequest;

/**
 * Request keyed by one share id: read the share, bind to it, or cancel it.
 */
public class SharePublicRequest extends BaseRequest {

    /**
     * shareId : 分享ID
     */

    private String shareId;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
}
