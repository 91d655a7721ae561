/*
 * Holds an open result as a BaseData subtype: an integer code and a GuGuUser, both filled only
 * through setters after default construction.
 */
package shop.memobird.printer.wxapi;

import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;

public class OpenResultData extends BaseData{

	int code;
	
	GuGuUser user;
	
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public GuGuUser getUser() {
		return user;
	}
	
	public void setUser(GuGuUser user) {
		this.user = user;
	}
	
}
