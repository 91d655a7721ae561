/*
 * Builds CommandData jobs and checks how BlePrintUtil.blePrint splits them into packets by reading
 * the static counters allPacketNum and currPacketCoding it leaves behind. It also checks the byte
 * layout of one text frame from BlePrintSentUtil. The counters are static, so each is read right
 * after its blePrint call.
 */
package shop.memobird.printer.printservice.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.PrintContent;
import shop.memobird.printer.bean.data.SubContent;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.utils.ByteUtils;

/** How a scrip becomes BLE print frames (the link itself is the printer's; nothing is connected here). */
@RunWith(RobolectricTestRunner.class)
public class BlePrintUtilTest {

    @Test
    public void aScripIsCutIntoNumberedPacketsOfAtMost1024Bytes() {
        // 2500 characters, too many for one 1024-byte packet.
        char[] longText = new char[2500];
        Arrays.fill(longText, 'a');
        SubContent text = new SubContent();
        text.setBasetext(new String(longText), 1);
        text.setPrintType(1);
        SubContent icon = new SubContent();
        icon.setIconID(12);
        icon.setPrintType(4);
        SubContent image = new SubContent();
        // 1025 bytes, one more than a packet holds, so the image takes two packets.
        image.setBasetext(CommonAPI.base64EncodeBuffer(new byte[1025]), 5);
        image.setPrintType(5);
        PrintContent content = new PrintContent();
        content.addSubContent(text);
        content.addSubContent(icon);
        content.addSubContent(image);
        CommandData job = new CommandData();
        job.setPrintContent(content);

        // The test takes a return of 1 as success.
        assertEquals(1, BlePrintUtil.blePrint(job));

        // The text (2501 bytes with its line end, in 500-character blocks) takes 6 packets, the icon 1, the image 2.
        assertEquals(9, BlePrintUtil.allPacketNum);
        // currPacketCoding is the next packet number: packets 1 to 9 were used, so it reads 10.
        assertEquals(10, BlePrintUtil.currPacketCoding);
    }

    @Test
    public void aLongQrCodeGoesOutAsTheOnePacketThatTheTotalCounts() {
        // 1500 characters is above 1024, yet the QR code is not split.
        char[] link = new char[1500];
        Arrays.fill(link, 'q');
        SubContent qr = new SubContent();
        qr.setBasetext(new String(link), 3);
        qr.setPrintType(3);
        PrintContent content = new PrintContent();
        content.addSubContent(qr);
        CommandData job = new CommandData();
        job.setPrintContent(content);

        assertEquals(1, BlePrintUtil.blePrint(job));
        assertEquals(1, BlePrintUtil.allPacketNum);
    }

    @Test
    public void aTextFrameCarriesTheCountsTheStyledTextAndAChecksumThatZeroesTheSum() {
        byte[] frame = BlePrintSentUtil.getPrintSentPacket(
                BlePrintSentUtil.makeBlockData(new byte[]{11}, ByteUtils.returnPrintDataNum(3)),
                BlePrintSentUtil.makeBlockData(new byte[]{12}, ByteUtils.returnPrintDataNum(2)),
                BlePrintSentUtil.makeBlockText("hi".getBytes(StandardCharsets.UTF_8), 1, 0));

        byte[] body = {0x04, 11, 2, 0, 3, 0, 12, 2, 0, 2, 0, 0x0d, 1, 0, 2, 0x11, 1, 0, 1, 0x10, 1, 0, 0, 0x07, 2, 0, 'h', 'i'};
        // Every frame starts with the byte 0xAA.
        assertEquals((byte) 0xAA, frame[0]);
        // Bytes 1 and 2 give the body length low byte first: 28 here, so 28 and 0.
        assertEquals(body.length, (frame[1] & 0xFF) | (frame[2] & 0xFF) << 8);
        // The body lies between the three header bytes and the final checksum byte, so the frame
        // is 32 bytes long.
        assertArrayEquals(body, Arrays.copyOfRange(frame, 3, frame.length - 1));
        // The last byte is chosen so that all bytes of the frame add up to 0 modulo 256; the &
        // 0xFF also cancels the sign of negative bytes.
        int sum = 0;
        for (byte b : frame) sum += b;
        assertEquals(0, sum & 0xFF);
    }
}
