/*
 * Three distinct integer codes, 1 to 3, that name kinds of app event.
 */
package shop.memobird.printer.utils.eventbus;

public class EventConstant {

    public static final int SET_FEEDBACK_READ = 1;

    //添加打印文件
    public static final int ADD_PRINT_COUNT = 2;

    public static final int UPDATE_NEW_VERSION=3;
}
