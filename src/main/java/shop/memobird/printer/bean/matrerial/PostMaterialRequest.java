/*
 * Request for posting a new material: text content, an integer label type, an image String and an
 * integer language type, on top of BaseRequest. Ints default to 0 and Strings to null when their
 * setter is never called, and nothing here checks that content or an image is present.
 */
package shop.memobird.printer.bean.matrerial;

import shop.memobird.printer.bean.base.BaseRequest;

public class PostMaterialRequest extends BaseRequest {

    /**
     * materialContent : 素材内容
     * materialIableType : 素材标签类型 int
     * materialImg : 素材图片
     * languageType : 语言类型
     */

    private String materialContent;
    /**
     * The getter and setter use the same spelling as this field and its block comment.
     */
    private int materialIableType;
    private String materialImg;
    private int languageType;


    public String getMaterialContent() {
        return materialContent;
    }

    public void setMaterialContent(String materialContent) {
        this.materialContent = materialContent;
    }

    public int getMaterialIableType() {
        return materialIableType;
    }

    public void setMaterialIableType(int materialIableType) {
        this.materialIableType = materialIableType;
    }

    public String getMaterialImg() {
        return materialImg;
    }

    public void setMaterialImg(String materialImg) {
        this.materialImg = materialImg;
    }

    public int getLanguageType() {
        return languageType;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }
}
