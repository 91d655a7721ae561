package shop.memobird.printer.utils.eventbus;

/**
 * An EventBus event: a code from EventConstant and the data that goes with it.
 */
public class BaseEvent<T> {

    private final int code;
    private final T data;

    public BaseEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
