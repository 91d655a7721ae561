/*
 * Checks that ConvertTools writes and reads 16-bit lengths low byte first, and that connectArray
 * joins its arguments in order.
 */
package shop.memobird.printer.printservice.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConvertToolsTest {

    @Test
    public void frameLengthFieldsAreLittleEndian() {
        // 259 is 0x0103, so the low byte 0x03 comes first.
        assertArrayEquals(new byte[]{0x03, 0x01}, ConvertTools.shortToByte(259));
        assertEquals(259, ConvertTools.byteToShort(new byte[]{0x03, 0x01}));
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x03, 0x01, 0x05},
                ConvertTools.connectArray(new byte[]{(byte) 0xAA}, ConvertTools.shortToByte(259), new byte[]{0x05}));
    }
}
