/*
 * Carries a login response as a BaseData subtype: a system date string and a Parameter, both set
 * through the constructor and replaceable through plain setters.
 */
package shop.memobird.printer.wxapi;

import shop.memobird.printer.bean.data.BaseData;

public class LoginData extends BaseData {
	
	String sysDate;
	
	Parameter parameter;

	public LoginData(String sysDate, Parameter parameter) {
		super();
		this.sysDate = sysDate;
		this.parameter = parameter;
	}

	public String getSysDate() {
		return sysDate;
	}

	public void setSysDate(String sysDate) {
		this.sysDate = sysDate;
	}

	public Parameter getParameter() {
		return parameter;
	}

	public void setParameter(Parameter parameter) {
		this.parameter = parameter;
	}

}
