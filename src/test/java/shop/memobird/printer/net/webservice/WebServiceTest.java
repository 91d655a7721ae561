/*
 * Runs WebService.webServiceSimple against an in-process HTTP server that records the SOAPAction
 * header and the request body, and answers with a preset status and envelope. The first test
 * checks the outgoing SOAP request (action, auth header, encrypted msg) and that the encrypted
 * reply is returned decrypted. The second checks that an HTTP 500 error envelope gives
 * ERROR_NET_EXCEPTION_STR. The fields are shared between the handler thread and the test: status
 * and responseBody are set before the call, and soapAction and requestBody are read after it.
 */
package shop.memobird.printer.net.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shop.memobird.printer.common.GlobalInfo;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    /**
     * Bound to an ephemeral loopback port for the length of one test.
     */
    private HttpServer server;
    /**
     * Kept so stopServer can put the global URL prefix back.
     */
    private String savedUrlHead;
    private String soapAction;
    private String requestBody;
    private int status;
    private String responseBody;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back through getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            soapAction = exchange.getRequestHeaders().getFirst("SOAPAction");
            requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // responseBody and status have to be set before the request arrives; the handler reads
            // them on every exchange.
            byte[] bytes = responseBody.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            // Passing the byte count gives a fixed Content-Length rather than a chunked body.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The URL is urlHead + server ip + page, so the local server's address goes in urlHead
        // and the configured server ip becomes part of the path it answers on.
        savedUrlHead = GlobalInfo.urlHead;
        GlobalInfo.urlHead = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // Restoring urlHead keeps the static field from pointing later tests at a stopped server.
        GlobalInfo.urlHead = savedUrlHead;
        server.stop(0);
    }

    @Test
    public void callPostsTheEncryptedArgumentWithTheAuthHeaderAndDecryptsTheResult() throws Exception {
        // One date both encrypts the reply and travels with it, as decryption requires.
        String sysDate = MsgDES.getCurrentDate();
        // The app sends base64 with '-' for '+'; the server answers in plain base64.
        String reply = "{\"data\":\""
                + MsgDES.EncryptAsDoNet("{\"code\":0,\"result\":\"ok & done\"}", sysDate).replace('-', '+')
                + "\",\"sysDate\":\"" + sysDate + "\"}";
        status = 200;
        // The JSON reply sits inside the SOAP envelope as the text of GetHobbyResult, so '&' is
        // escaped for XML; the client has to unescape it, which "ok & done" checks.
        responseBody = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<GetHobbyResponse xmlns=\"http://tempuri.org/\"><GetHobbyResult>"
                + reply.replace("&", "&amp;") + "</GetHobbyResult></GetHobbyResponse></soap:Body></soap:Envelope>";

        String result = new WebService().webServiceSimple("GetHobby", "{\"userId\":7}");

        // The action header is the namespace plus the method name, in quotes.
        assertEquals("\"http://tempuri.org/GetHobby\"", soapAction);
        // The backreference \1 requires one namespace prefix throughout the Mysoapheader element,
        // whatever prefix the client picks; UserID and PassWord must be non-empty.
        assertTrue(requestBody, requestBody.matches(
                "(?s).*<v:Header><(\\w+):Mysoapheader xmlns:\\1=\"http://tempuri.org/\">"
                        + "<\\1:UserID>[^<]+</\\1:UserID><\\1:PassWord>[^<]+</\\1:PassWord></\\1:Mysoapheader></v:Header>.*"));
        // The msg element's text is the encrypted argument JSON, XML-escaped.
        Matcher msg = Pattern.compile("<GetHobby xmlns=\"http://tempuri.org/\"><msg>(.*)</msg></GetHobby>")
                .matcher(requestBody);
        assertTrue(requestBody, msg.find());
        // Undoing the entities gives back the JSON that toEncryptAsDoNet produced.
        JSONObject argument = new JSONObject(msg.group(1).replace("&quot;", "\"").replace("&amp;", "&"));
        assertEquals("{\"userId\":7}",
                MsgDES.DecryptDoNet(argument.getString("parameter").replace('-', '+'),
                        argument.getString("sysDate")));
        // The return value is the decrypted reply JSON, not the raw envelope.
        JSONObject decrypted = new JSONObject(result);
        assertEquals(0, decrypted.getInt("code"));
        assertEquals("ok & done", decrypted.getString("result"));
    }

    @Test
    public void aSoapFaultGivesTheNetworkErrorCode() {
        // Status 500 with an error envelope is how the server reports a server-side error.
        status = 500;
        responseBody = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Server</faultcode><faultstring>Server was unable to process request.</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>";

        // webServiceSimple reports the error by returning this constant instead of throwing.
        assertEquals(WebService.ERROR_NET_EXCEPTION_STR, new WebService().webServiceSimple("GetHobby", "{}"));
    }
}
