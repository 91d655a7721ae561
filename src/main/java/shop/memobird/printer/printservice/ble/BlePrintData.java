/*
 * Holds one chunk of print data: its type flag, its raw bytes and the index of the source item it
 * was cut from, so a chunk can be traced back to that item when printing again.
 */
package shop.memobird.printer.printservice.ble;

/**
 * 蓝牙打印文件对象
 */
public class BlePrintData {

    /**
     * Bold and underline default to 0 and can only be set through their setters, not the
     * constructor.
     */
    private int haveBold;
    private int haveUnderline;
    //printType为1是图片，为0是文字
    private int printType;
    private byte[] bytes;
    //属于第几个原来的item,用于重新打印
    private int thisBlockPacket;

    public BlePrintData(int printType, byte[] bytes, int thisBlockPacket) {
        this.printType = printType;
        // The array itself is stored, not a copy, so later changes by the caller show through
        // getBytes.
        this.bytes = bytes;
        this.thisBlockPacket = thisBlockPacket;
    }

    public int getHaveBold() {
        return haveBold;
    }

    public void setHaveBold(int haveBold) {
        this.haveBold = haveBold;
    }

    public int getHaveUnderline() {
        return haveUnderline;
    }

    public void setHaveUnderline(int haveUnderline) {
        this.haveUnderline = haveUnderline;
    }

    public int getPrintType() {
        return printType;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * 属于第几个原来的item,用于重新打印
     */
    public int getThisBlockPacket() {
        return thisBlockPacket;
    }

    public void setThisBlockPacket(int thisBlockPacket) {
        this.thisBlockPacket = thisBlockPacket;
    }
}
