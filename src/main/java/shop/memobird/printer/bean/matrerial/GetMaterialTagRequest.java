/*
 * Request body holding one integer language type on top of BaseRequest; it reads as 0 until
 * setLanguageType is called.
 */
package shop.memobird.printer.bean.matrerial;

import shop.memobird.printer.bean.base.BaseRequest;

public class GetMaterialTagRequest extends BaseRequest {

    /**
     * languageType : 语言类型（通用）
     */
    private int languageType;

    public int getLanguageType() {
        return languageType;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }
}
