/*
 * Parses reply frames read from the BLE printer and posts the decoded payloads to an Android
 * Handler. dealPacketInfo walks a raw buffer and finds frames that start with 0xAA. It checks each
 * frame's length and byte-sum checksum with checkDataVerify, then dispatches on the command byte
 * at offset 3 to a resolve method. The resolve methods pull values out of the frame's
 * type/length/value blocks, mostly through resolveBlockData. Each result goes to the handler
 * through sendHandle, with a MESSAGE_ constant as the what code, and status parsing also writes a
 * timestamp into the GlobalInfo singleton.
 */
package shop.memobird.printer.printservice.ble;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;

/**
 * @Description: BLE回应数据的解析
 */
public class BlePrintRecUtil {

    /**
     * 解析结果发给Handler的消息类型
     */
    public static final int MESSAGE_HAND = 0;
    public static final int MESSAGE_STATE = 1;
    public static final int MESSAGE_SETTING = 2;//设置回应
    public static final int MESSAGE_PRINT = 3; //打印回应

    public static final int MESSAGE_FW = 4; //获取固件回应
    public static final int MESSAGE_ICON = 5; //设置表情回应


    /**
     * Frame layout assumed here: byte 0 is 0xAA, bytes 1-2 hold a length read through
     * ConvertTools.byteToShort, byte 3 is the command and the last byte is a checksum, so total =
     * 5 + length. Bytes before a header are skipped one at a time. A frame that fails the checksum
     * is skipped whole. A partial frame at the end stops parsing, and its bytes are not kept for a
     * later call.
     */
    public static void dealPacketInfo(Handler mHandler, byte[] readBuffer) {

        int remain = readBuffer.length;
        int i = 0;

        while (remain > 0) {
            if (readBuffer[i] != (byte) 0xAA) {
                i++;
                remain--;
                continue;
            } else {
                // 长度字段不完整时不再解析
                if (remain < 3) {
                    return;
                }
                byte[] len = new byte[]{readBuffer[i + 1], readBuffer[i + 2]};
                int len1 = 4;// 4为固定长度
                // Example: a length field of 3 gives total 8, so the frame spans i through i+7.
                int total = len1 + 1 + ConvertTools.byteToShort(len);//总长度
                // total can only fall below 5 if the decoded length is negative; remain < total
                // means the frame is cut off within this buffer.
                if (total < len1 + 1 || remain < total) {
                    return;
                }
                if (checkDataVerify(readBuffer, i, total)) {
                    // 创建承载数据的数组
                    byte[] bsp = new byte[total];
                    // 数组拷贝
                    System.arraycopy(readBuffer, i, bsp, 0, total);
                    LogUtils.iFromhml("接收的数据内容：" + ConvertTools.bytesToHexString(bsp));
                    // An unknown command byte reaches default, so the frame is logged but produces
                    // no message.
                    switch (bsp[3]) {
                                //---握手
                        case 0x01:

                            byte[] hand_data = resolveStateDat(bsp);
                            // 处理数据
                            LogUtils.iFromhml("握手指令返回-->" + ConvertTools.bytesToHexString(hand_data));
                            sendHandle(mHandler, MESSAGE_HAND, hand_data);


                            break;
                                //---获取状态
                        case 0x02:

                            byte[] state_data = resolveStateDat(bsp);
                            LogUtils.iFromhml("获取状态返回-->" + ConvertTools.bytesToHexString(state_data));
                            // 处理数据
                            sendHandle(mHandler, MESSAGE_STATE, state_data);
                            break;
                                 //---设置指令
                        case 0x03:
                            byte[] setting_data = resolveSetDat(bsp);
                            LogUtils.iFromhml("设置指令返回-->" + ConvertTools.bytesToHexString(setting_data));
                            sendHandle(mHandler, MESSAGE_SETTING, setting_data);
                            break;
                                //---打印指令
                        case 0x04:

                            byte[] print_data = resolvePrintReturn(bsp);
                            LogUtils.iFromhml("打印指令返回-->" + ConvertTools.bytesToHexString(print_data));
                            sendHandle(mHandler, MESSAGE_PRINT, print_data);
                            break;
                        case 0x05:
                            byte[] fw_data = resolveFwReturn(bsp);
                            LogUtils.iFromhml("FW指令返回-->" + ConvertTools.bytesToHexString(fw_data));
                            sendHandle(mHandler, MESSAGE_FW, fw_data);
                            break;
                        case 0x06:
                            // Command 0x06 uses the same three-byte extraction as 0x05.
                            byte[] icon_data = resolveFwReturn(bsp);
                            LogUtils.iFromhml("表情指令返回-->" + ConvertTools.bytesToHexString(icon_data));
                            sendHandle(mHandler, MESSAGE_ICON, icon_data);
                            break;
                            default:
                            break;
                    }
                }
                // The index moves past the whole frame whether or not the checksum matched, so a
                // bad frame is not rescanned byte by byte.
                remain -= total;
                i += total;
            }
        }
    }

    /**
     * Reads up to three back-to-back blocks from offset 4: type 0x0b, then 0x0c, then 0x0e, each
     * starting right after the previous block's three header bytes and value. If the first block
     * is not 0x0b the result is empty, and a missing later block counts as empty. The result is
     * the 0x0b value reversed, then the 0x0c value reversed, then the 0x0e value unchanged.
     * Example: values [00 05], [00 05] and [01] give [05 00 05 00 01].
     */
    public static byte[] resolvePrintReturn(byte[] bsp) {
        byte[] completeNum = null;
        byte[] REP_FW = null;
        byte[] errorPrintNum = null;

        if (bsp.length > 4 && bsp[4] == (byte) 0x0b) {

            completeNum = resolveBlockData(bsp, 4);

        }
        if (completeNum == null) {
            return new byte[0];
        }
        // Next block offset = 4 + value length + 3 header bytes (type plus two length bytes); e.g.
        // a 2-byte value puts the next type at 9.
        int i_next = 4 + completeNum.length + 3;

        // The bounds check comes before reading the type byte, so a frame that ends early yields
        // an empty part instead of an exception.
        if (i_next < bsp.length && bsp[i_next] == (byte) 0x0c) {
            REP_FW = resolveBlockData(bsp, i_next);

        } else {
            REP_FW = new byte[0];
        }
        i_next = i_next + REP_FW.length + 3;

        if (i_next < bsp.length && bsp[i_next] == (byte) 0x0e) {
            errorPrintNum = resolveBlockData(bsp, i_next);
        } else {
            errorPrintNum = new byte[0];
        }

        byte[] returnData = null;
        if(completeNum!= null &&  REP_FW!= null &&  errorPrintNum!= null ){
            byte[] completeNum_invert = arrInversion(completeNum);
            byte[] errorPrintNum_invert = arrInversion(REP_FW);
            returnData = new byte[completeNum_invert.length + errorPrintNum_invert.length + errorPrintNum.length];
            //拷贝字节数组
            System.arraycopy(completeNum_invert, 0, returnData, 0, completeNum_invert.length);
            System.arraycopy(errorPrintNum_invert, 0, returnData, completeNum_invert.length, errorPrintNum_invert.length);
            System.arraycopy(errorPrintNum, 0, returnData, completeNum_invert.length + errorPrintNum_invert.length, errorPrintNum.length);
        }else{
            returnData = new byte[0];
        }
        return returnData;
    }

    /**
     * Returns bytes 4-6, the three bytes right after the command; a null frame or one shorter than
     * 8 bytes yields three zeros.
     */
    public static byte[] resolveFwReturn(byte[] bsp) {
        byte[] returnData = new byte[3];
        if(bsp!=null && bsp.length>=8){
            returnData[0] = bsp[4];
            returnData[1] = bsp[5];
            returnData[2] = bsp[6];
        }
        return returnData;
    }

    /**
     * Builds a new array in reverse order by walking i down from the length; an empty input gives
     * an empty array.
     */
    public static byte[] arrInversion(byte[] sourceByte) {
        byte[] invertArr = new byte[sourceByte.length];
        int i = sourceByte.length;
        while (i > 0) {
            invertArr[sourceByte.length - i] = sourceByte[i - 1];
            i--;
        }
        return invertArr;
    }

    /**
     * 设置指令回应
     *
     * @param bsp
     * @return
     */
    public static byte[] resolveSetDat(byte[] bsp) {

        // Byte 7 is the first value byte of a block whose type sits at 4 and length at 5-6; a
        // frame of 8 bytes or fewer leaves the single result byte at 0.
        byte[] returnData = new byte[1];
        if (bsp.length > 8) {
            returnData[0] = bsp[7];
        }
        return returnData;
    }

    /**
     *
     * 解析握手与获取状态的回应
     *
     * @param bsp 蓝牙返回数据
     * @return 6个状态值，未取齐时全为0
     */
    public static byte[] resolveStateDat(byte[] bsp) {

        int lengthSite = 4;
        byte[] returnData = new byte[6];
        if (bsp.length < 3) {
            return returnData;
        }
        byte[] temp = new byte[2];
        temp[0] = bsp[1];
        temp[1] = bsp[2];
        // The frame's length field minus one sets how far the entry loop may read.
        int StateLen = ConvertTools.byteToShort(temp) - 1;

        List<Byte> tempNum = new ArrayList<>();


        if (StateLen > 0) {
            // The limit is capped at bsp.length - 3 so bsp[i + 3] stays inside the array. Example:
            // a length field of 24 in a 29-byte frame gives StateLen 23, then min(26, 26) = 26, so
            // i visits 4, 8, 12, 16, 20 and 24.
            StateLen = Math.min(StateLen + lengthSite - 1, bsp.length - 3);
            for (int i = lengthSite; i < StateLen; i = i + 3) {
                // Types 0x01-0x06 each add the byte three past the entry start, in the order met,
                // up to six values. Type 0x0f stores its block value, as a number string, in
                // GlobalInfo.timestamp. Any other type is passed over.
                switch (bsp[i]) {
                    case 0x0f://时间戳
                        GlobalInfo.getInstance().timestamp = ConvertTools.bytesToNumString(resolveBlockData(bsp, i));
                        break;
                    case 0x01:
                        if (tempNum.size() < 6) {
                            tempNum.add(bsp[i + 3]);
                        }
                        break;
                    case 0x02:
                        if (tempNum.size() < 6) {
                            tempNum.add(bsp[i + 3]);
                        }
                        break;
                    case 0x03:
                        if (tempNum.size() < 6) {
                            tempNum.add(bsp[i + 3]);
                        }
                        break;

                    case 0x04:
                        if (tempNum.size() < 6) {
                            tempNum.add(bsp[i + 3]);
                        }
                        break;

                    case 0x05:
                        if (tempNum.size() < 6) {
                            tempNum.add(bsp[i + 3]);
                        }
                        break;
                    case 0x06:
                        if (tempNum.size() < 6) {
                            tempNum.add(bsp[i + 3]);
                        }
                        break;
                    default:
                        break;
                }
                // Together with the loop's +3, this makes each step 4 bytes: one type byte, two
                // length bytes and one value byte.
                i++;

            }

        }

        // Exactly six values must be collected; with fewer, returnData stays all zeros.
        if (tempNum.size() == 6) {
            for (int i = 0; i < tempNum.size(); i++) {
                returnData[i] = tempNum.get(i);
            }
        }

        return returnData;

    }

    /**
     * Reads the block whose type byte is at startSit: the next two bytes give the value length,
     * and the value follows. Returns an empty array when the header runs past the end, or when the
     * length is negative or larger than the bytes left. Example: startSit 4 with length 2 copies
     * indices 7 and 8, since tempLimitIndex = 4 + 2 + 2 = 8 is inclusive.
     */
    public static byte[] resolveBlockData(byte[] array, int startSit) {
        if (startSit < 0 || startSit + 2 >= array.length) {
            return new byte[0];
        }
        byte[] temp = new byte[2];
        temp[0] = array[startSit + 1];
        temp[1] = array[startSit + 2];

        int dateLength = ConvertTools.byteToShort(temp);
        if (dateLength < 0 || dateLength > array.length - startSit - 3) {
            return new byte[0];
        }

        int tempLimitIndex = startSit + dateLength + 2;
        byte[] blockArray = new byte[dateLength];

        int j = 0;
        for (int i = startSit + 3; i <= tempLimitIndex; i++) {
            blockArray[j] = array[i];
            j++;
        }
        return blockArray;
    }

    /**
     * 单包数据校验
     *
     * @param bytes
     * @param start
     * @param singleLenth
     * @return
     */
    public static boolean checkDataVerify(byte[] bytes, int start, int singleLenth) {
        // Adds every byte of the frame, checksum included, wrapping at 256. A valid frame sums to
        // 0, which matches the checksum byte appended by BlePrintSentUtil.countVerifyCode.
        byte countAll = 0;
        byte countAll1;
        for (int i = 0; i < singleLenth; i++) {
            countAll1 = (byte) (countAll + bytes[start + i]);
            countAll = (byte) (countAll1 & 0xff);
        }
        return countAll == 0;

    }

    /**
     * With a null handler the result is dropped; arg1 and arg2 are -1 and the payload travels in
     * obj.
     */
    private static void sendHandle(Handler handler, int what, byte[] message) {
        if (handler != null) {
            handler.obtainMessage(what, -1, -1, message).sendToTarget();
        }
    }
}
