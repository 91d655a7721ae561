package shop.memobird.printer.bean.feedback;

import shop.memobird.printer.bean.base.BaseRequest;

/**
 * Deletes one feedback record; a feedbackId of 0 clears the whole history.
 */
public class DeleteFeedBackRequest extends BaseRequest {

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
