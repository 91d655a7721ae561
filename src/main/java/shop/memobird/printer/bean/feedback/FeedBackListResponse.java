package shop.memobird.printer.bean.feedback;

import java.util.List;

import shop.memobird.printer.bean.base.BaseResponse;

/**
 * One page of the user's feedback history, each entry with the replies it got.
 */
public class FeedBackListResponse extends BaseResponse {

    /**
     * feedbackList : 反馈记录分页信息
     */

    private FeedBackInfo feedbackList;

    public FeedBackInfo getFeedbackList() {
        return feedbackList;
    }

    public void setFeedbackList(FeedBackInfo feedbackList) {
        this.feedbackList = feedbackList;
    }

    /**
     * One page of feedback entries with the page count.
     */
    public static class FeedBackInfo {
        /**
         * TotalPages : 总页数
         * items : 反馈列表
         */
        private int TotalPages;
        private List<Item> Items;

        public int getTotalPages() {
            return TotalPages;
        }

        public void setTotalPages(int totalPages) {
            TotalPages = totalPages;
        }

        public List<Item> getItems() {
            return Items;
        }

        public void setItems(List<Item> items) {
            Items = items;
        }
    }

    /**
     * One feedback entry. readState 1 means it has an unread reply, 2 that it has been read.
     * feedbackImg holds the image addresses separated by commas.
     */
    public static class Item {
        /**
         * feedbackId : 反馈ID
         * feedbackTypeName : 反馈类型名称
         * feedbackContent : 反馈内容
         * feedbackImg : 反馈图片
         * createTime : 创建时间
         * readState : 阅读状态
         * replyiObj : 回复列表
         */

        private int feedbackId;
        private String feedbackTypeName;
        private String feedbackContent;
        private String feedbackImg;
        private String createTime;
        private int readState;
        private List<ReplyiObj> replyiObj;

        public int getFeedbackId() {
            return feedbackId;
        }

        public void setFeedbackId(int feedbackId) {
            this.feedbackId = feedbackId;
        }

        public String getFeedbackTypeName() {
            return feedbackTypeName;
        }

        public void setFeedbackTypeName(String feedbackTypeName) {
            this.feedbackTypeName = feedbackTypeName;
        }

        public String getFeedbackContent() {
            return feedbackContent;
        }

        public void setFeedbackContent(String feedbackContent) {
            this.feedbackContent = feedbackContent;
        }

        public String getFeedbackImg() {
            return feedbackImg;
        }

        public void setFeedbackImg(String feedbackImg) {
            this.feedbackImg = feedbackImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getReadState() {
            return readState;
        }

        public void setReadState(int readState) {
            this.readState = readState;
        }

        public List<ReplyiObj> getReplyiObj() {
            return replyiObj;
        }

        public void setReplyiObj(List<ReplyiObj> replyiObj) {
            this.replyiObj = replyiObj;
        }
    }

    /**
     * One reply to a feedback entry, with its own text, images and time.
     */
    public static class ReplyiObj {
        /**
         * feedbackContent : 回复内容
         * feedbackImg : 回复图片
         * createTime : 回复时间
         */

        private String feedbackContent;
        private String feedbackImg;
        private String createTime;

        public String getFeedbackContent() {
            return feedbackContent;
        }

        public void setFeedbackContent(String feedbackContent) {
            this.feedbackContent = feedbackContent;
        }

        public String getFeedbackImg() {
            return feedbackImg;
        }

        public void setFeedbackImg(String feedbackImg) {
            this.feedbackImg = feedbackImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
