/*
 * Request body holding one integer language type on top of BaseRequest; it stays 0 unless
 * setLanguageType is called.
 */
package shop.memobird.printer.bean.feedback;

import shop.memobird.printer.bean.base.BaseRequest;

public class FeedBackTagRequest extends BaseRequest {

    /**
     * languageType : 语言类型 LanguageType
     */

    private int languageType;

    public int getLanguageType() {
        return languageType;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }
}
