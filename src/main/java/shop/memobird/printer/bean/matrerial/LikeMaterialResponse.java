/*
 * Response carrying one integer like ID, which reads as 0 if it was never set.
 */
package shop.memobird.printer.bean.matrerial;

import shop.memobird.printer.bean.base.BaseResponse;

public class LikeMaterialResponse extends BaseResponse {

    /**
     * likeId : 点赞ID
     */

    private int likeId;

    public int getLikeId() {
        return likeId;
    }

    public void setLikeId(int likeId) {
        this.likeId = likeId;
    }
}
