/*
 * Holds a response's string payload in data and a server date string in sysDate, through plain
 * getters and setters.
 */
package shop.memobird.printer.bean.base;

public class BaseDesResponse {

    private String data;
    private String sysDate;
    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }
    public String getSysDate() {
        return sysDate;
    }
    public void setSysDate(String sysDate) {
        this.sysDate = sysDate;
    }
}
