/*
 * Turns one print job's content list into numbered BLE packets and writes them to the printer.
 * blePrint works in two passes. It first converts every text, QR, icon and image entry into
 * BlePrintData items and sums their packet counts into the static allPacketNum. It then sends the
 * items in order, because every packet header carries that total alongside the running number in
 * currPacketCoding. The print helpers share those two static counters, so blePrint resets them and
 * calls must not overlap. Text and image data are sliced into packets of up to singlePacketLen
 * bytes, while QR codes and icons go out as one packet each.
 */
package shop.memobird.printer.printservice.ble;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.SubContent;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.utils.ByteUtils;

/**
 * BLE打印工具类
 */
public class BlePrintUtil {

    static int allPacketNum; // 全部包的个数
    static int currPacketCoding; // 接下来要打印的包的编码

    /**
     * Used by countPacketForBytes, printText and printImage alike, so the packet count announced
     * in headers and the actual slicing stay consistent only because they all read this one field.
     */
    static int singlePacketLen = 1024; //每个打印包的最大byte长度

    /**
     * 蓝牙打印
     *
     * @param mCommandData 单本打印命令数据类
     */
    public static int blePrint(CommandData mCommandData) {
        // Numbering restarts at 1 and the total is rebuilt from zero, so counts from an earlier
        // job do not carry into this one.
        currPacketCoding = 1;
        allPacketNum = 0;
        List<BlePrintData> allPrintData = new ArrayList<>();
        //读取打印内容循环
        for (SubContent mSubContent : mCommandData.getPrintContent().textList) {
            int printType = mSubContent.getPrintType();
            byte[] byteData = null;
            BlePrintData mBlePrintData = null;
            switch (printType) {
                case 1://文字
                    String printTextData;
                    printTextData = mSubContent.getBasetextAfterDecode();
                    // When the raw basetext is exactly this literal, the decoded text is replaced
                    // by a single newline.
                    if ("Cg==".equals(mSubContent.getBasetext())) {
                        printTextData = "\n";
                    }
                    LogUtils.iFromhml("蓝牙设备打印文本：" + printTextData);
                    if (printTextData != null) {
                        int have_bold = mSubContent.getBold();//是否存在加粗标签
                        int have_underline = mSubContent.getUnderline();//是否存在下划线标签

                        //计算该字符串之前要加入多少超时时间
                        BlePrintScripAsyncTask.timeOutCount += printTextData.length() / 300 * 60;

                        // Ceiling division into 500-character chunks: 1100 chars give 2 + 1 = 3
                        // chunks, 1000 give exactly 2, and an empty string gives 0, so nothing is
                        // queued. The timeout added just above also uses integer division: 650
                        // chars add 2 * 60 = 120, and fewer than 300 add nothing.
                        int blockNum = printTextData.length() / 500 + (printTextData.length() % 500 > 0 ? 1 : 0);
                        for (int i = 0; i < blockNum; i++) {
                            // Chunk i spans [i*500, min(i*500+500, length)), so for 1100 chars the
                            // last chunk is [1000, 1100). One chunk can still need several packets
                            // once encoded: 500 three-byte UTF-8 characters make 1500 bytes, which
                            // is 2 packets.
                            String mPrintText = printTextData.substring(printTextData.length() >= (i * 500)
                                            ? i * 500 : printTextData.length(),
                                    (i * 500 + 500) >= printTextData.length()
                                            ? printTextData.length() : (i * 500 + 500));
                            byteData = mPrintText.getBytes(StandardCharsets.UTF_8);
                            if (byteData == null) {
                                byteData = new byte[0];
                            }
                            // Each text chunk is queued right here with its own packet count, not
                            // through the shared add after the switch.
                            mBlePrintData = (new BlePrintData(1, byteData,
                                    countPacketForBytes(byteData)));
                            mBlePrintData.setHaveBold(have_bold);
                            mBlePrintData.setHaveUnderline(have_underline);
                            allPacketNum += mBlePrintData.getThisBlockPacket();
                            allPrintData.add(mBlePrintData);
                        }
                        // Clearing byteData, together with the type check below, keeps the last
                        // text chunk from being queued a second time.
                        byteData = null;
                    }
                    break;
                case 3://QR二维码
                    byteData = CommonAPI.base64DecodeBufferToUTF8(mSubContent.getBasetext()).getBytes(StandardCharsets.UTF_8);
                    // A QR code is counted as one packet whatever its length, matching printQr,
                    // which sends it in a single write.
                    mBlePrintData = new BlePrintData(3, byteData, 1);
                    break;
                case 4://表情
                    byteData = new byte[]{(byte) mSubContent.getIconID()};
                    mBlePrintData = new BlePrintData(4, byteData, countPacketForBytes(byteData));
                    break;
                case 5://图片
                    byteData = CommonAPI.base64DecodeByte(mSubContent.getBasetext());
                    mBlePrintData = new BlePrintData(5, byteData, countPacketForBytes(byteData));
                    break;
            }
            // Only non-text items built by the switch reach the shared add; an unknown print type
            // leaves mBlePrintData null and is skipped, and a null byteData is not queued.
            if (mBlePrintData != null) {
                //保存打印内容
                if (byteData != null && mSubContent.getPrintType() != 1) {
                    allPacketNum += mBlePrintData.getThisBlockPacket();
                    allPrintData.add(mBlePrintData);
                }
            }
        }
        //打印已经存好的数据内容
        for (BlePrintData mPrintItem : allPrintData) {
            // Items go out in content order, and each helper advances currPacketCoding once per
            // packet it writes.
            switch (mPrintItem.getPrintType()) {
                case 1:
                    printText(mPrintItem);
                    break;
                case 3:
                    printQr(mPrintItem);
                    break;
                case 4:
                    printIcon(mPrintItem);
                    break;
                case 5:
                    printImage(mPrintItem);
                    break;
            }
        }
        // currPacketCoding ends one above the number of packets written. The method returns -1
        // only when fewer packets than allPacketNum were written.
        if (currPacketCoding <= allPacketNum) {
            //出现少包的情况
            return -1;
        } else {
            //未出现少包
            return 1;
        }
    }

    /**
     * 计算单段byte数据总共要打印几个数据包
     *
     * @param printItemData 打印byte数据
     * @return int 总要打印几个数据包
     */
    public static int countPacketForBytes(byte[] printItemData) {
        int allPackNum = 0;
        // Null or empty input counts as zero packets; otherwise the count is ceiling division by
        // singlePacketLen, so 2500 bytes give 2 + 1 = 3.
        if (printItemData != null && printItemData.length > 0) {
            allPackNum += printItemData.length / singlePacketLen;
            if (printItemData.length % singlePacketLen != 0) {
                allPackNum += 1;
            }
        }
        return allPackNum;
    }

    /**
     * 打印文字
     *
     * @param mPrintItem 打印byte数据
     */
    private static int printText(BlePrintData mPrintItem) {
        LogUtils.iFromhml("BLE打印文字byte长度：" + mPrintItem.getBytes().length);
        // The total-count block is built once and reused for every packet of this item, since
        // allPacketNum is fixed before sending starts.
        byte[] allNumData = BlePrintSentUtil.makeBlockData(new byte[]{11},
                ByteUtils.returnPrintDataNum(allPacketNum));//包的总个数
        // Slice i starts at i * singlePacketLen and takes the rest, capped at one packet: 1500
        // bytes go out as 1024 and then 476.
        for (int i = 0; i < mPrintItem.getThisBlockPacket(); i++) {
            byte[] currNumData = BlePrintSentUtil.makeBlockData(new byte[]{12},
                    ByteUtils.returnPrintDataNum(currPacketCoding));//当前包编码
            //数据正文
            int packNum = Math.min((mPrintItem.getBytes().length - (i * singlePacketLen)),
                    singlePacketLen);
            byte[] dataTextArr = new byte[packNum];
            System.arraycopy(mPrintItem.getBytes(), i * singlePacketLen,
                    dataTextArr, 0, packNum);
            byte[] sentData = BlePrintSentUtil.getPrintSentPacket(allNumData, currNumData,
                    BlePrintSentUtil.makeBlockText(dataTextArr, mPrintItem.getHaveBold(),
                            mPrintItem.getHaveUnderline()));
            BleUtil.getInstance().write(sentData);
            // The counter advances only after the write, so the next packet carries the next
            // number.
            currPacketCoding += 1;
        }
        return -1;
    }

    /**
     * 打印表情图标
     *
     * @param mPrintItem 打印byte数据
     */
    private static int printIcon(BlePrintData mPrintItem) {
        LogUtils.iFromhml("BLE打印表情ID：" + mPrintItem.getBytes()[0]);
        byte[] allNumData = BlePrintSentUtil.makeBlockData(new byte[]{11},
                ByteUtils.returnPrintDataNum(allPacketNum));//包的总个数
        byte[] currNumData = BlePrintSentUtil.makeBlockData(new byte[]{12},
                ByteUtils.returnPrintDataNum(currPacketCoding));//当前包编码
        // The number block was built before this increment, so the icon is sent with the
        // pre-increment value.
        currPacketCoding += 1;
        //数据正文
        byte[] sentData = BlePrintSentUtil.getPrintSentPacket(allNumData, currNumData,
                BlePrintSentUtil.makeBlockIcon(mPrintItem.getBytes()));
        BleUtil.getInstance().write(sentData);
        return -1;
    }

    /**
     * 打印二维码
     *
     * @param mPrintItem 打印byte数据
     */
    private static int printQr(BlePrintData mPrintItem) {
        LogUtils.iFromhml("BLE打印二维码byte长度：" + mPrintItem.getBytes().length);
        byte[] allNumData = BlePrintSentUtil.makeBlockData(new byte[]{11},
                ByteUtils.returnPrintDataNum(allPacketNum));//包的总个数
        byte[] currNumData = BlePrintSentUtil.makeBlockData(new byte[]{12},
                ByteUtils.returnPrintDataNum(currPacketCoding));//当前包编码
        currPacketCoding += 1;
        //数据正文
        byte[] sentData = BlePrintSentUtil.getPrintSentPacket(allNumData, currNumData,
                BlePrintSentUtil.makeBlockQr(mPrintItem.getBytes()));
        BleUtil.getInstance().write(sentData);
        return -1;
    }

    /**
     * 打印图片
     *
     * @param mPrintItem 打印图片byte数据
     */
    private static int printImage(BlePrintData mPrintItem) {
        LogUtils.iFromhml("BLE打印图片byte长度：" + mPrintItem.getBytes().length);
        byte[] allNumData = BlePrintSentUtil.makeBlockData(new byte[]{11},
                ByteUtils.returnPrintDataNum(allPacketNum));//包的总个数
        // Same slicing as printText, but each slice is wrapped as an image block with no bold or
        // underline flags.
        for (int i = 0; i < mPrintItem.getThisBlockPacket(); i++) {
            byte[] currNumData = BlePrintSentUtil.makeBlockData(new byte[]{12},
                    ByteUtils.returnPrintDataNum(currPacketCoding));//当前包编码
            //数据正文
            int packNum = Math.min((mPrintItem.getBytes().length - (i * singlePacketLen)),
                    singlePacketLen);
            byte[] dataTextArr = new byte[packNum];
            System.arraycopy(mPrintItem.getBytes(), i * singlePacketLen,
                    dataTextArr, 0, packNum);
            byte[] sentData = BlePrintSentUtil.getPrintSentPacket(allNumData, currNumData,
                    BlePrintSentUtil.makeBlockImage(dataTextArr));
            BleUtil.getInstance().write(sentData);
            currPacketCoding += 1;
        }
        return -1;
    }
}
