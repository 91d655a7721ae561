/*
 * Response carrying one integer collection ID, which reads as 0 if the setter was never called.
 */
package shop.memobird.printer.bean.matrerial;

import shop.memobird.printer.bean.base.BaseResponse;

public class CollectionMaterialResponse extends BaseResponse {

    /**
     * collectId : 收藏ID
     */

    private int collectId;

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }
}
