package shop.memobird.printer.bean.feedback;

import shop.memobird.printer.bean.base.BaseRequest;

/**
 * Marks the replies to one feedback entry as read.
 */
public class SetFeedBackRedRequest extends BaseRequest {

    /**
     * feedbackId : 反馈ID int
     */

    private int feedbackId;

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }
}
