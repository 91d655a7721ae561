/*
 * Checks the DES-based encoding of web-service traffic in both directions: a request built by
 * toEncryptAsDoNet decrypts back with the sysDate it carries, a reply envelope decrypts into code,
 * result and a reusable JSON body, and text that cannot be parsed or decrypted gives null.
 */
package shop.memobird.printer.net.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.memobird.printer.bean.data.Devices;
import shop.memobird.printer.bean.data.WebserviceReturnData;

@RunWith(RobolectricTestRunner.class)
public class MsgDESTest {

    @Test
    public void aRequestDecryptsWithTheDateItCarries() throws Exception {
        // The '+' and '=' in the plain text must come back unchanged through the round trip.
        String original = "{\"userCode\":\"a+b=c\",\"strUserPwd\":\"p\"}";

        // The returned JSON holds the ciphertext under "parameter" and, under "sysDate", the date
        // that decryption needs.
        JSONObject msg = new JSONObject(MsgDES.toEncryptAsDoNet(original));

        // the wire text has '+' sent as '-'
        String parameter = msg.getString("parameter").replace('-', '+');
        assertEquals(original, MsgDES.DecryptDoNet(parameter, msg.getString("sysDate")));
    }

    @Test
    public void aReplyDecryptsIntoItsDataAndKeepsItForTheCallersThatReadItAgain() {
        String sysDate = "2024/03/05 14:07:09";
        // The reply is built as the server sends it: encrypted with the same date and in plain
        // base64, so every '-' is turned back into '+'.
        String data = MsgDES.EncryptAsDoNet(
                "{\"code\":1,\"result\":\"ok\",\"devices\":[{\"guid\":\"g1\",\"type\":210}]}", sysDate)
                .replace('-', '+');

        WebserviceReturnData.DecryptionData reply =
                MsgDES.toDecryptDoNet("{\"data\":\"" + data + "\",\"sysDate\":\"" + sysDate + "\"}");

        assertEquals(1, reply.code);
        assertEquals("ok", reply.result);
        // WebService.getDevicesByUserID hands reply.toJson() on to GetDevicesAsyncTask
        Devices devices = Devices.jsonStrToObject(reply.toJson(), Devices.class);
        assertEquals("g1", devices.devices.get(0).getGuid());
    }

    @Test
    public void aReplyThatDoesNotParseOrDecryptGivesNull() {
        // An HTML gateway page is not JSON, so parsing fails and the result is null.
        assertNull(MsgDES.toDecryptDoNet("<html>502 Bad Gateway</html>"));
        // Valid JSON whose data does not decrypt with that date also gives null.
        assertNull(MsgDES.toDecryptDoNet("{\"data\":\"bm90IERFUw==\",\"sysDate\":\"2024-03-05 14:07:09\"}"));
    }
}
