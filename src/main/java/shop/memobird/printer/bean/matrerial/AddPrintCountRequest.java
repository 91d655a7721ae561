/*
 * Request reporting prints of a material as three ints: a print count, a print type and a material
 * record ID. Each defaults to 0 until its setter is called.
 */
package shop.memobird.printer.bean.matrerial;

import shop.memobird.printer.bean.base.BaseRequest;

public class AddPrintCountRequest extends BaseRequest {

    /**
     * printCount : 打印次数 int
     * printType : 打印类型 int
     */

    private int printCount;
    private int printType;
    /**
     * Unlike the two fields above, this one has no entry in the block comment, but it is set and
     * read in the same plain way.
     */
    private int materialRecordId;


    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public int getMaterialRecordId() {
        return materialRecordId;
    }

    public void setMaterialRecordId(int materialRecordId) {
        this.materialRecordId = materialRecordId;
    }
}
