/*
 * Builds outgoing BLE frames in the format BlePrintRecUtil checks: a 0xAA header, a two-byte
 * length from ConvertTools.shortToByte, a command byte, the data and a checksum byte. Data is made
 * of blocks, each a type byte, two length bytes and a value, all built by makeBlockData. The text
 * and QR helpers put a style block ahead of the content block. The get...SentPacket methods wrap
 * blocks as commands 0x01 to 0x04.
 */
package shop.memobird.printer.printservice.ble;

import shop.memobird.printer.common.LogUtils;

/**
 * @Description: 蓝牙打印参数的发送制作
 */
public class BlePrintSentUtil {

    /**
     * 打包
     *
     * @return
     */
    public static byte[] makePacketInfo(byte[] bytesCom, byte[] bytesData) {
        // The checksum covers header, length, command and data, and then all five parts are joined
        // in that order.
        byte[] bytesHead ={(byte)0xAA};
        byte[]  bytesLen = countSentPacketLen(bytesCom, bytesData);
        byte[] bytesVCode =  countVerifyCode(bytesHead, bytesLen, bytesCom, bytesData);
        byte[] bytesAll = ConvertTools.connectArray(bytesHead, bytesLen, bytesCom, bytesData, bytesVCode);
        LogUtils.iFromhml("单包的发送数据"+ ConvertTools.bytesToHexString(bytesAll));
        //校验
        byte countAll = 0;
        for (int i = 0; i < bytesAll.length; i++) {
            countAll = (byte) (countAll + bytesAll[i]);
            countAll = (byte) (countAll & 0xff);
        }
        if (countAll == 0) {
            LogUtils.iFromhml("校验成功");
        }
        return bytesAll;
    }

    /**
     * The length counts only the value bytes; e.g. type 0x11 with value [01] becomes the type
     * byte, two length bytes encoding 1, and 01, four bytes in all.
     */
    public static byte[] makeBlockData(byte[] bytesDataType, byte[] bytesDataValue) {
        byte[] bytesDataLength = ConvertTools.shortToByte(bytesDataValue.length);
        return ConvertTools.connectArray(bytesDataType, bytesDataLength, bytesDataValue);
    }

    /**
     * Emits four blocks in a fixed order: 0x0d with 0x02, then 0x11 with 1 or 0 from havBold, then
     * 0x10 with 0x82 or 0x00 from havUnderLine, then 0x07 carrying the text bytes. Any nonzero
     * flag counts as set.
     */
    public static byte[] makeBlockText(byte[] bytesDataValue, int havBold, int havUnderLine) {
        byte[] b_blockFontStyle = makeBlockData(new byte[]{(byte) 0x0d}, new byte[]{(byte) 0x02});
        byte[] b_blockBold;
        byte[] b_blockUnderLine;
        byte[] b_blockText;
        if (havBold != 0) {
            b_blockBold = makeBlockData(new byte[]{(byte) 0x11}, new byte[]{(byte) 0x01});
        } else {
            b_blockBold = makeBlockData(new byte[]{(byte) 0x11}, new byte[]{(byte) 0x00});
        }
        if (havUnderLine != 0) {
            b_blockUnderLine = makeBlockData(new byte[]{(byte) 0x10}, new byte[]{(byte) 0x82});
        } else {
            b_blockUnderLine = makeBlockData(new byte[]{(byte) 0x10}, new byte[]{(byte) 0x00});
        }
        b_blockText = makeBlockData(new byte[]{(byte) 0x07}, bytesDataValue);
        return ConvertTools.connectArray(b_blockFontStyle, b_blockBold, b_blockUnderLine, b_blockText);
    }

    public static byte[] makeBlockIcon(byte[] bytesDataValue) {
        byte[] b_blockText = makeBlockData(new byte[]{(byte) 0x0a}, bytesDataValue);
        return b_blockText;
    }



    /**
     * Starts with the same 0x0d block as makeBlockText, then puts the content under type 0x09.
     */
    public static byte[] makeBlockQr(byte[] bytesDataValue) {
        byte[] b_blockFontStyle = makeBlockData(new byte[]{(byte) 0x0d}, new byte[]{(byte) 0x02});
        byte[] b_blockText = makeBlockData(new byte[]{(byte) 0x09}, bytesDataValue);
        return ConvertTools.connectArray(b_blockFontStyle, b_blockText);
    }

    public static byte[] makeBlockImage(byte[] bytesDataValue) {
        byte[] b_blockText = makeBlockData(new byte[]{(byte) 0x08}, bytesDataValue);
        return b_blockText;
    }

    /**
     * Counts the command and data bytes but not the header, length or checksum; the handshake
     * packet gives 1.
     */
    public static byte[] countSentPacketLen(byte[] byteCom, byte[] byteData) {
        return ConvertTools.shortToByte(byteCom.length + byteData.length);

    }

    /**
     * 求校验值
     *
     * @param bytesHead
     * @param bytesLen
     * @param bytesCom
     * @param bytesData
     * @return
     */
    public static byte[] countVerifyCode(byte[] bytesHead, byte[] bytesLen, byte[] bytesCom, byte[] bytesData) {
        byte countAll = 0;
        for (int i = 0; i < bytesHead.length; i++) {
            countAll = (byte) (countAll + bytesHead[i]);
            countAll = (byte) (countAll & 0xff);
        }
        for (int i = 0; i < bytesLen.length; i++) {
            countAll = (byte) (countAll + bytesLen[i]);
            countAll = (byte) (countAll & 0xff);
        }
        for (int i = 0; i < bytesCom.length; i++) {
            countAll = (byte) (countAll + bytesCom[i]);
            countAll = (byte) (countAll & 0xff);
        }
        for (int i = 0; i < bytesData.length; i++) {
            countAll = (byte) (countAll + bytesData[i]);
            countAll = (byte) (countAll & 0xff);
        }
        // Picks the byte that brings the total to 0 mod 256. Example for the handshake: 0xAA + 1 +
        // 0x01 = 172, which is -84 as a signed byte, so 256 - (-84) = 340, cast to byte gives 84,
        // and 172 + 84 = 256 wraps to 0.
        int b = 256 - countAll;
        byte temp = (byte) b;
        return new byte[]{temp};
    }



    //---握手
    public static byte[] getHandSentPacket() {

        // The handshake (0x01) and state (0x02) requests carry no data, so their length field is
        // 1.
        byte[] b_bag_data = BlePrintSentUtil.makePacketInfo(new byte[]{(byte) 0x01}, new byte[]{});
        return b_bag_data;
    }

    //---获取状态
    public static byte[] getStateSentPacket() {

        byte[] b_bag_data = BlePrintSentUtil.makePacketInfo(new byte[]{(byte) 0x02}, new byte[]{});
        return b_bag_data;
    }
    //---设置参数
    public static byte[] getSetSentPacket(byte[] bytesDatType, byte[] bytesDatValue) {
        // A set packet carries exactly one block, with the type and value supplied by the caller.
        byte[] bytesSetDatValue = makeBlockData(bytesDatType, bytesDatValue);
        byte[] b_bag_data = BlePrintSentUtil.makePacketInfo(new byte[]{(byte) 0x03}, bytesSetDatValue);
        return b_bag_data;
    }
    //---打印
    public static byte[] getPrintSentPacket(byte[] bytesAllPacket, byte[] bytesCurrPacket,byte[] bytesBlockData) {
        // bytesAllPacket and bytesCurrPacket are joined ahead of the block data without a block
        // header of their own, and the whole is sent as command 0x04.
        byte[] bytesSetDatValue = ConvertTools.connectArray(bytesAllPacket,bytesCurrPacket,bytesBlockData);
        byte[] b_bag_data = BlePrintSentUtil.makePacketInfo(new byte[]{(byte) 0x04}, bytesSetDatValue);
        return b_bag_data;
    }
}
