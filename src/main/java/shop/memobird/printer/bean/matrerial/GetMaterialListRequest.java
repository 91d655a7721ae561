package shop.memobird.printer.bean.matrerial;

import shop.memobird.printer.bean.base.BaseListRequest;

/**
 * Paged material list query: the list type, the label and whose materials.
 */
public class GetMaterialListRequest extends BaseListRequest {

    /**
     * byUserId : 被查看人ID int 0表示全部
     * languageType : 语言类型（通用）
     * materialIableType : 素材标签类型 int 0表示全部
     * type : 列表类型 int
     */

    private int byUserId;
    private int languageType;
    private int materialIableType;
    private int type;

    public int getByUserId() {
        return byUserId;
    }

    public void setByUserId(int byUserId) {
        this.byUserId = byUserId;
    }

    public int getLanguageType() {
        return languageType;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    public int getMaterialIableType() {
        return materialIableType;
    }

    public void setMaterialIableType(int materialIableType) {
        this.materialIableType = materialIableType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
