package shop.memobird.printer.bean.base;

import shop.memobird.printer.common.GlobalInfo;

/**
 * Body of a DES-HTTP request (sent as JSON with fastjson, through the getters): the server call
 * named by datatype, for the current user unless setUserId says otherwise.
 */
public class BaseRequest {

    private String datatype;
    private int userId = GlobalInfo.getInstance().getCurrentUser().getUserId();

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
