package shop.memobird.printer.bean.matrerial;

import shop.memobird.printer.bean.base.BaseRequest;

/**
 * Sets the remark the user keeps for one friend (modifyFriendInfo).
 */
public class SetRemarkRequest extends BaseRequest {

    /**
     * userFriendId : 好友ID int
     * friendRemark : 好友备注
     * isDisable : int
     */

    private int userFriendId;
    private String friendRemark;
    private int isDisable;

    public int getUserFriendId() {
        return userFriendId;
    }

    public void setUserFriendId(int userFriendId) {
        this.userFriendId = userFriendId;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public int getIsDisable() {
        return isDisable;
    }

    public void setIsDisable(int isDisable) {
        this.isDisable = isDisable;
    }
}
