/*
 * Request carrying three integer IDs for a collect action: the collected material, the collection
 * record and an illustration. This class requires none of them, so any ID left unset reads as 0.
 */
package shop.memobird.printer.bean.matrerial;

import shop.memobird.printer.bean.base.BaseRequest;

public class CollectionMaterialRequest extends BaseRequest {

    /**
     * contentId : 素材ID int 被收藏的素材ID
     * collectId : 收藏素材ID
     * materialImgId : 插画ID int
     */

    private int contentId;
    private int collectId;
    private int materialImgId;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public int getMaterialImgId() {
        return materialImgId;
    }

    public void setMaterialImgId(int materialImgId) {
        this.materialImgId = materialImgId;
    }
}
