/*
 * Response holding a list of Badge entries, each with an ID and three integer counters for
 * feedback replies, material attention and friend invitations. Values arrive only through the
 * setters, and the list is null until setBadge is called, so callers must check it before
 * iterating.
 */
package shop.memobird.printer.bean.feedback;

import java.util.List;

import shop.memobird.printer.bean.base.BaseResponse;

public class FeedBackRedResponse extends BaseResponse {

    /**
     * Stored and returned as the same reference, without copying, so changes made through either
     * side are shared.
     */
    private List<Badge> badge;

    public List<Badge> getBadge() {
        return badge;
    }

    public void setBadge(List<Badge> badge) {
        this.badge = badge;
    }

    /**
     * One badge record; every counter is a plain int with no validation, so a value that was never
     * set reads as 0.
     */
    public static class Badge {
        /**
         * ID : ID
         * FeedBackReplyiCount : 反馈消息
         * MaAttentionCount : 素材素材关注
         * FriendMsgCount : 好友邀请
         */

        private int ID;
        private int feedBackReplyiCount;
        private int maAttentionCount;
        private int friendMsgCount;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getFeedBackReplyiCount() {
            return feedBackReplyiCount;
        }

        public void setFeedBackReplyiCount(int feedBackReplyiCount) {
            this.feedBackReplyiCount = feedBackReplyiCount;
        }

        public int getMaAttentionCount() {
            return maAttentionCount;
        }

        public void setMaAttentionCount(int maAttentionCount) {
            this.maAttentionCount = maAttentionCount;
        }

        public int getFriendMsgCount() {
            return friendMsgCount;
        }

        public void setFriendMsgCount(int friendMsgCount) {
            this.friendMsgCount = friendMsgCount;
        }
    }
}
