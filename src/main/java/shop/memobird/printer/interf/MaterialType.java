package shop.memobird.printer.interf;

public class MaterialType {
    public static final int LATEST_CONTENT = 1;
    public static final int HOT_RECOMMEND = 2;
    public static final int PRINT_MOST = 3;
    /**
     * My favorite store page
     */
    public static final int MY_COLLECTION = 4;
    /**
     * User List.aspx Material List .aspx
     */
    public static final int USER_MATERIAL = 5;
    /**
     * User List.aspx Material List .aspx
     */
    public static final int USER_MATERIAL_LIST = 6;
}
