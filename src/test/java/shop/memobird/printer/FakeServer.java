package shop.memobird.printer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.MsgDES;

/**
 * The app server for tests, on the address the app is set to (GlobalInfo: this machine). It speaks the
 * app's wire formats: SOAP on /wse/wsesmart.asmx (the method from SOAPAction, its DES-encrypted msg
 * argument decrypted) and the DES form posts on /ashx/DesClientInterface.ashx (HttpService and
 * Retrofit; the method is the "datatype" of the decrypted JSON). A test says what each method answers
 * (plain JSON, sent back encrypted with a date as the server does) and reads the calls it received.
 */
public class FakeServer implements AutoCloseable {

    /** One request: the method (SOAP method or datatype, or the path for other pages) and its decrypted argument. */
    public static class Call {
        public final String method;
        public final String json;
        public final Map<String, String> params;

        Call(String method, String json, Map<String, String> params) {
            this.method = method;
            this.json = json;
            this.params = params;
        }

        public JSONObject args() throws Exception {
            return new JSONObject(json);
        }
    }

    public final List<Call> calls = new CopyOnWriteArrayList<>();
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final HttpServer server;

    private FakeServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the app's server address, waiting while another test run holds the port. */
    public static FakeServer start() throws Exception {
        String[] hostPort = GlobalInfo.getInstance().getServerIp().split(":");
        InetSocketAddress address = new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1]));
        long deadline = System.currentTimeMillis() + 180_000;
        while (true) {
            try {
                return new FakeServer(HttpServer.create(address, 0));
            } catch (BindException busy) {
                if (System.currentTimeMillis() > deadline) throw busy;
                Thread.sleep(200);
            }
        }
    }

    /** What a SOAP method or datatype answers: the JSON that the server encrypts into {data, sysDate}. */
    public FakeServer on(String method, String json) {
        replies.put(method, json);
        return this;
    }

    /** What another page (matched by the start of its path and query) answers, sent as it is. */
    public FakeServer onPage(String pathStart, String body) {
        replies.put("page:" + pathStart, body);
        return this;
    }

    /** The last call of a method, or null. */
    public Call last(String method) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).method.equals(method)) return calls.get(i);
        }
        return null;
    }

    /** Waits until a call of the method arrives, running the main looper meanwhile; returns it. */
    public Call await(String method) {
        until(() -> last(method) != null);
        return last(method);
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().toString();
        String reply;
        try {
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            if (action != null) {
                String method = action.replace("\"", "").replace("http://tempuri.org/", "");
                Map<String, String> params = new ConcurrentHashMap<>();
                Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(body);
                while (m.find()) params.put(m.group(1), unescape(m.group(2)));
                String json = params.containsKey("msg") ? decrypt(params.get("msg")) : null;
                calls.add(new Call(method, json, params));
                String answer = encrypt(replies.get(method));
                reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                        + "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                        + answer.replace("&", "&amp;").replace("<", "&lt;") + "</" + method + "Result></" + method
                        + "Response></soap:Body></soap:Envelope>";
                exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            } else if (path.startsWith("/ashx/DesClientInterface.ashx") && body.startsWith("msg=")) {
                String wrapped = URLDecoder.decode(body.substring(4), "UTF-8");
                String json = decrypt(wrapped);
                String datatype = new JSONObject(json).optString("datatype", new JSONObject(json).optString("dataType"));
                // params holds the post's sysDate: the key of the ids the print post encrypts inside its content.
                calls.add(new Call(datatype, json, Map.of("sysDate", new JSONObject(wrapped).optString("sysDate"))));
                reply = encrypt(replies.get(datatype));
            } else {
                calls.add(new Call(path, body, null));
                reply = replies.entrySet().stream().filter(e -> e.getKey().startsWith("page:")
                        && path.startsWith(e.getKey().substring(5))).map(Map.Entry::getValue).findFirst().orElse(null);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    private static String decrypt(String wrapped) throws Exception {
        JSONObject in = new JSONObject(wrapped);
        // The print post (HttpService.printScrip) sends its parameter as plain JSON, the ids inside it encrypted.
        if (in.opt("parameter") instanceof JSONObject) return in.getJSONObject("parameter").toString();
        return MsgDES.DecryptDoNet(in.getString("parameter").replace('-', '+'), in.getString("sysDate"));
    }

    private static String encrypt(String json) throws Exception {
        if (json == null) return null;
        String sysDate = MsgDES.getCurrentDate();
        return new JSONObject().put("data", MsgDES.EncryptAsDoNet(json, sysDate).replace('-', '+'))
                .put("sysDate", sysDate).toString();
    }

    private static String unescape(String xml) {
        return xml.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&apos;", "'").replace("&amp;", "&");
    }
}
