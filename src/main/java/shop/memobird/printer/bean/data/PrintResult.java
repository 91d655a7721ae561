/*
 * Reply for one print package; result takes Result's codes, 0 for failure and 1 for success.
 */
package shop.memobird.printer.bean.data;

public class PrintResult extends BaseData
{
    public int packageCount;
    public int packageNo;
    public int result;
    public int printerState;
    public int busy;
    public int command;
    public int printTableID;

    public class Result
    {
        public static final int PRINT_FAIL  = 0;
        public static final int PRINT_SUCCESS = 1;
    }

}
