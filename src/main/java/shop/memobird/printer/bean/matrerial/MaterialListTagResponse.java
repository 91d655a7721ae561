/*
 * Response carrying a list of MaterialListTagBean entries. The list is null until set and is
 * stored and returned as the same reference, without copying.
 */
package shop.memobird.printer.bean.matrerial;

import java.util.List;

import shop.memobird.printer.bean.MaterialListTagBean;
import shop.memobird.printer.bean.base.BaseResponse;

public class MaterialListTagResponse extends BaseResponse {

    private List<MaterialListTagBean> materiallableList;

    public List<MaterialListTagBean> getMateriallableList() {
        return materiallableList;
    }

    public void setMateriallableList(List<MaterialListTagBean> materiallableList) {
        this.materiallableList = materiallableList;
    }
}
