package shop.memobird.printer.bean.matrerial;

import shop.memobird.printer.bean.base.BaseRequest;

/**
 * Like toggle for one material; a likeId of 0 adds a like, any other removes that like.
 */
public class LikeMaterialRequest extends BaseRequest {

    /**
     * likeConentId : 内容ID int
     * likeId : 点赞ID int 0表示未点赞
     * type : 类型 int
     */

    private int likeConentId;
    private int likeId;
    private int type;

    public int getLikeConentId() {
        return likeConentId;
    }

    public void setLikeConentId(int likeConentId) {
        this.likeConentId = likeConentId;
    }

    public int getLikeId() {
        return likeId;
    }

    public void setLikeId(int likeId) {
        this.likeId = likeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
