/*
 * Request naming what to delete by material record ID and illustration ID. Both are held as
 * Strings here, while AddPrintCountRequest and CollectionMaterialRequest hold the same kinds of ID
 * as ints.
 */
package shop.memobird.printer.bean.matrerial;

import shop.memobird.printer.bean.base.BaseRequest;

public class DeleteMaterialRequest extends BaseRequest {

    /**
     * materialRecordId : 素材ID
     * strMaterialImgId : 插画ID
     */

    private String materialRecordId;
    /**
     * Unset values stay null, and no String format is checked here.
     */
    private String strMaterialImgId;

    public String getMaterialRecordId() {
        return materialRecordId;
    }

    public void setMaterialRecordId(String materialRecordId) {
        this.materialRecordId = materialRecordId;
    }

    public String getStrMaterialImgId() {
        return strMaterialImgId;
    }

    public void setStrMaterialImgId(String strMaterialImgId) {
        this.strMaterialImgId = strMaterialImgId;
    }
}
