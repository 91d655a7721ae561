/*
 * Response reporting, for one integer feedback ID, whether a badge should be shown.
 */
package shop.memobird.printer.bean.feedback;

import shop.memobird.printer.bean.base.BaseResponse;

public class SetFeedBackRedResponse extends BaseResponse {

    /**
     * feedbackId : 反馈ID
     * isBadge : 是否显示角标
     */

    private int feedbackId;
    private boolean isBadge;

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * The accessors are isBadge and setBadge, so under bean naming rules this is a property called
     * badge, not isBadge.
     */
    public boolean isBadge() {
        return isBadge;
    }

    public void setBadge(boolean badge) {
        isBadge = badge;
    }
}
