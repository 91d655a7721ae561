package shop.memobird.printer.bean.base;

/**
 * The decrypted reply of a DES-HTTP request (read with fastjson, through the setters): code 1 is
 * success, others are failures, and result holds the server's message.
 */
public class BaseResponse {

    private int code;
    private String result;

    public boolean isSuccess() {
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
