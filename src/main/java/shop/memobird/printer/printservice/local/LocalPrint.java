/*
 * Splits one print job into numbered packages whose text payload stays within MAX_DATA_SIZE
 * characters, keeping the job in a single shared instance. init (or reset) must run first: it
 * clears all counters, stores the CommandData and its PrintContent and, when the total size is
 * over the limit, counts the packages needed. Each later makePrintData call advances packageNo,
 * fills a fresh PrintContent from the front of the stored text list, removes what it packed from
 * that list, and returns the same CommandData object with that slice attached. makeRePrintData
 * hands back that same object without building anything.
 */
package shop.memobird.printer.printservice.local;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.PrintContent;
import shop.memobird.printer.bean.data.SubContent;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;

public class LocalPrint {


    /**
     * Values for printState; init resets it to NOT_PRINT, otherwise it changes only through
     * setPrintState.
     */
    public class State
    {
        public static final int NOT_PRINT = 0;
        public static final int printing = 1;
        public static final int Finish = 2;
    }
    public static final int MAX_SIZE = 28*1024;// 28K
    public static final int MAX_DATA_SIZE = 25*1024;// 25k
    public static final String DEVICE_AP_PRENAME = "memobird2-";
    /**
     * Built once when the class is initialised, from the value GlobalInfo.PRINTER_IP has at that
     * point.
     */
    public static final String URL_PRINTER = "http://" + GlobalInfo.PRINTER_IP + "/sys/printer";
    CommandData mCommandDataPrinting = null;
    /**
     * The cast keeps only the low 32 bits of the millisecond clock, so the ID can be negative;
     * init takes a fresh one per job so all packages of a job share one ID.
     */
    public int printTableID = (int) System.currentTimeMillis();
    public int packageCount = 1;
    public int packageNo = 0;
    public PrintContent mPrintContent = null;
    public int printedPackageNo = 0;
    /**
     * getInstance creates it on first use with no synchronization.
     */
    static  LocalPrint mLocalPrint = null;
    int printState = State.NOT_PRINT;
    public static LocalPrint getInstance()
    {
        if(mLocalPrint == null   )
            mLocalPrint = new LocalPrint();

        return mLocalPrint;
    }

    protected LocalPrint() {
    }

    public void reset(CommandData commandData) {
        CommonAPI.PrintLog( " LocalPrint reset()");
        init(commandData);
    }
    public void init(CommandData commandData){
        CommonAPI.PrintLog( " LocalPrint init()");

        // Every field is cleared before the new job is read, so a null commandData leaves the
        // instance empty with packageCount 1.
        printTableID = (int) System.currentTimeMillis();
        packageCount = 1;
        packageNo = 0;
        mPrintContent =  null;
        printState = State.NOT_PRINT;
        printedPackageNo = 0;

        mCommandDataPrinting = commandData;

        if(mCommandDataPrinting !=null && mCommandDataPrinting.getPrintContent() !=null){
            mPrintContent = mCommandDataPrinting.getPrintContent();
            // A zero size counts as not yet measured, and countTotalDataSize fills it in before
            // the limit test below.
            if(mPrintContent.totalDataSize == 0)
                mPrintContent.countTotalDataSize();

            // Counted by walking the items the same way makePrintData() packs them.
            if(mPrintContent.totalDataSize > MAX_DATA_SIZE){	//要拆分数据的
                //需要分成几页
                packageCount = countPackages(mPrintContent.textList);
                CommonAPI.PrintLog( " LocalPrint init() pkgCount=" + packageCount);
            }else{
                // A job within the limit goes out as one package: content and the new table ID are
                // written straight onto the CommandData and packageCount stays 1.
                mCommandDataPrinting.setPrintContent(mPrintContent);
                mCommandDataPrinting.setPrintTableID(printTableID);

            }
        }
    }

    /**
     * Simulates the packing to count packages: items without basetext add nothing, an item longer
     * than MAX_DATA_SIZE is cut into slices that each close a package, and an item that does not
     * fit the space left opens a new one. Example, empty package and a 60000-character item: 60000
     * drops to 34400 (count 2), then 8800 (count 3), and 8800 fits, so the result is 3.
     */
    private int countPackages(List<SubContent> textList) {
        int count = 1;
        int size = 0;
        if (textList == null) {
            return count;
        }
        for (SubContent subContent : textList) {
            if (subContent.getBasetext() == null) {
                continue;
            }
            int length = subContent.getBasetext().length();
            while (length > MAX_DATA_SIZE) {
                // Same slice length as makePrintData: the space left, rounded down to a multiple
                // of 4; with 1001 characters used, 24599 becomes 24596.
                length -= (MAX_DATA_SIZE - size) / 4 * 4;
                count++;
                size = 0;
            }
            if (length + size <= MAX_DATA_SIZE) {
                size += length;
            } else {
                count++;
                size = length;
            }
        }
        return count;
    }

    /**
     * 实际发给打印机的打印包
     */
    public CommandData makeRePrintData(){
        // Returns the package built by the last makePrintData call as it is, without moving
        // packageNo or touching the text list, so the same slice can be sent again.
        return mCommandDataPrinting;
    }

    /**
     * 实际发包用的
     */
    public 	CommandData makePrintData() {
        // Collects the whole items placed in this package so they can be removed from the stored
        // list afterwards; a split item is never added here because its remaining text must stay
        // in the list.
        List<SubContent> contentList = new ArrayList<SubContent>();

        // packageNo stops at packageCount, so calls past the last package repeat that number.
        if(packageNo < packageCount){
            packageNo += 1;
        }
        mCommandDataPrinting.setPackageCount(packageCount);
        mCommandDataPrinting.setPackageNo(packageNo);
        mCommandDataPrinting.setPrintTableID(printTableID);

        PrintContent printContent = new  PrintContent();
        // Counts only basetext characters; items without basetext are packed whatever their size.
        int allSizeSubPage = 0;
        //继续拆包
        if(mPrintContent.textList != null && mPrintContent.textList.size() > 0){
            for(SubContent subContent : mPrintContent.textList){

                if(subContent.getBasetext() == null ){ //不是文字的bean

                    printContent.addSubContent(subContent);
                    contentList.add(subContent);
                    continue;
                }

                int subLength = subContent.getBasetext().length();
                //图片的大小设置、打印方式设置为位图后的大小
                if( subLength > MAX_DATA_SIZE ){

                    // Space left in this package, aligned on the next line; with 1000 characters
                    // already packed, 24600 characters are taken.
                    int remainingNumber = MAX_DATA_SIZE - allSizeSubPage;
                    //对齐
                    remainingNumber = remainingNumber/4*4;
                    // The slice is a new SubContent with the same icon, image, font and print
                    // settings, while the original keeps the rest of its text and stays in
                    // textList, so the next call starts with it.
                    SubContent subContent2 = new SubContent();
                    subContent2.setIconID( subContent.getIconID());
                    subContent2.setBold(subContent.getBold());
                    subContent2.setFontSize( subContent.getFontSize() );
                    subContent2.setImageID(subContent.getImageID());
                    subContent2.setPrintType(subContent.getPrintType());
                    subContent2.setUnderline(subContent.getUnderline());

                    String imageBasetext = subContent.getBasetext();
                    CommonAPI.PrintLog("image each package remainingNumber ="+remainingNumber);
                    subContent2.setBasetext(imageBasetext.substring(0,remainingNumber));
                    subContent.setBasetext(imageBasetext.substring(remainingNumber));

                    printContent.addSubContent(subContent2);

                    mCommandDataPrinting.setPrintContent(printContent);
                    // Removes the whole items packed before the split; the split item itself
                    // stays, now shorter.
                    mPrintContent.textList.removeAll(contentList);
                    return mCommandDataPrinting;
                }
                // An item that would bring the package past MAX_DATA_SIZE waits for the next
                // package.
                if(subLength + allSizeSubPage <=MAX_DATA_SIZE) {
                    allSizeSubPage += subLength;
                    printContent.addSubContent(subContent);
                    contentList.add(subContent);
                    continue;
                }
                // 当前包已满，剩余内容留到下一包
                mCommandDataPrinting.setPrintContent(printContent);
                mPrintContent.textList.removeAll(contentList);
                return mCommandDataPrinting;
            }
            // Reached only when every item fit, which empties the stored list of all of them.
            mPrintContent.textList.removeAll(contentList);
        }

        // A null or empty list still returns the CommandData, with an empty PrintContent attached.
        mCommandDataPrinting.setPrintContent(printContent);
        return mCommandDataPrinting;
    }

    public CommandData getmCommandDataPrinting() {
        return mCommandDataPrinting;
    }
    public void setmCommandDataPrinting(CommandData mCommandDataPrinting) {
        this.mCommandDataPrinting = mCommandDataPrinting;
    }
    public int getPrintTableID() {
        return printTableID;
    }
    public void setPrintTableID(int printTableID) {
        this.printTableID = printTableID;
    }
    public int getPackageCount() {
        return packageCount;
    }
    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }
    public int getPackageNo() {
        return packageNo;
    }
    public void setPackageNo(int packageNo) {
        this.packageNo = packageNo;
    }
    public PrintContent getmPrintContent() {
        return mPrintContent;
    }
    public void setmPrintContent(PrintContent mPrintContent) {
        this.mPrintContent = mPrintContent;
    }
    public int getPrintState() {
        return printState;
    }
    public void setPrintState(int printState) {
        this.printState = printState;
    }
    public int getPrintedPackageNo() {
        return printedPackageNo;
    }
    public void setPrintedPackageNo(int printedPackageNo) {
        this.printedPackageNo = printedPackageNo;
    }

}
