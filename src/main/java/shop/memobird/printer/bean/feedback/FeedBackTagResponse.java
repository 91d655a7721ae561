package shop.memobird.printer.bean.feedback;

import java.util.List;

import shop.memobird.printer.bean.base.BaseResponse;

/**
 * The feedback types offered in the current language; null until set.
 */
public class FeedBackTagResponse extends BaseResponse {

    private List<FeedBackType> feedbackType;

    public List<FeedBackType> getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(List<FeedBackType> feedbackType) {
        this.feedbackType = feedbackType;
    }

    /**
     * One feedback type; the id is what a submission sends as feedbackType.
     */
    public static class FeedBackType {
        /**
         * id : 类型ID
         * typeName : 类型名称
         */

        private int id;
        private String typeName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
