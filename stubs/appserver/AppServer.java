package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.MsgDES;

/**
 * Stand-in for the app server, which can't be had here: a small HTTP server on the address that the
 * app is set to (GlobalInfo.getServerIp(), this machine). It speaks the server's wire formats: SOAP on
 * /wse/wsesmart.asmx (the method from SOAPAction, its DES-encrypted msg argument decrypted), the DES
 * form posts on /ashx/DesClientInterface.ashx (the method is the "datatype" of the decrypted JSON),
 * /ashx/ClientInterface.ashx, the stored files and the pages, on its own address and, as the HTTP proxy
 * while it runs, on every other host. It keeps what the app sends in memory for
 * as long as it runs; what no app call can create comes from data.json beside this file.
 */
public class AppServer implements AutoCloseable {

    /** One request as received: the method (SOAP method, datatype or path) and its decrypted argument. */
    public static class Call {
        public final String method;
        public final String json;

        Call(String method, String json) {
            this.method = method;
            this.json = json;
        }

        public JSONObject args() throws Exception {
            return new JSONObject(json);
        }
    }

    /** Every request received, in order. */
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    /** The fixed data: what no app call creates. */
    public final JSONObject data;
    /** Accounts, profiles, friends, messages, feedback: SOAP methods and datatypes. */
    public final Accounts accounts = new Accounts(this);
    /** Printers, shares, prints, materials, fonts, versions: SOAP methods and datatypes. */
    public final Prints prints = new Prints(this);
    /** The stored files (uploads, fonts, firmware, icons), ClientInterface.ashx and the pages. */
    public final Files files = new Files(this);
    private final HttpServer server;

    private AppServer(HttpServer server) throws Exception {
        try (InputStream in = AppServer.class.getResourceAsStream("/appserver/data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        this.server = server;
        server.createContext("/", this::handle);
        server.start();
        // It is also the web site whose addresses the app's codes carry (a voice page on the scanner's hosts):
        // while it runs, plain HTTP to other hosts reaches it as the JDK's proxy setting.
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Starts the server on the app's server address, waiting while another run holds the port. */
    public static AppServer start() throws Exception {
        return new AppServer(bind(GlobalInfo.getInstance().getServerIp()));
    }

    /** An HTTP server bound to host:port, waiting while another run holds the port. */
    public static HttpServer bind(String hostPort) throws Exception {
        String[] parts = hostPort.split(":");
        InetSocketAddress address = new InetSocketAddress(parts[0], Integer.parseInt(parts[1]));
        long deadline = System.currentTimeMillis() + 180_000;
        while (true) {
            try {
                return HttpServer.create(address, 0);
            } catch (BindException busy) {
                if (System.currentTimeMillis() > deadline) throw busy;
                Thread.sleep(200);
            }
        }
    }

    /** The last call of a method, or null. */
    public Call last(String method) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).method.equals(method)) return calls.get(i);
        }
        return null;
    }

    @Override
    public void close() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().toString().replaceFirst("^http://[^/]*", "");
        String type = "text/html; charset=utf-8";
        int status = 200;
        byte[] reply;
        try {
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            if (action != null) {
                String method = action.replace("\"", "").replace("http://tempuri.org/", "");
                Map<String, String> params = new ConcurrentHashMap<>();
                Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(text);
                while (m.find()) params.put(m.group(1), unescape(m.group(2)));
                String json = params.containsKey("msg") ? decrypt(params.get("msg")) : null;
                log(method, json);
                JSONObject answer = answer(method, json == null ? new JSONObject(params) : new JSONObject(json));
                String result = answer == null ? "" : encrypt(answer.toString());
                reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                        + "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                        + result.replace("&", "&amp;").replace("<", "&lt;") + "</" + method + "Result></" + method
                        + "Response></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
                type = "text/xml; charset=utf-8";
            } else if (path.toLowerCase().startsWith("/ashx/desclientinterface.ashx") && text.startsWith("msg=")) {
                String wrapped = URLDecoder.decode(text.substring(4), "UTF-8");
                String json = decrypt(wrapped);
                JSONObject args = new JSONObject(json);
                String datatype = args.optString("datatype", args.optString("dataType"));
                log(datatype, json);
                // The print post encrypts the ids inside its content with the post's date.
                args.put("sysDate", new JSONObject(wrapped).optString("sysDate"));
                JSONObject answer = answer(datatype, args);
                reply = answer == null ? null : encrypt(answer.toString()).getBytes(StandardCharsets.UTF_8);
            } else {
                log(exchange.getRequestMethod() + " " + path, null);
                Files.Reply file = files.answer(exchange.getRequestMethod(), path, body);
                reply = file == null ? null : file.body;
                if (file != null && file.type != null) type = file.type;
                if (file != null) status = file.status;
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = null;
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            exchange.getResponseBody().write(reply);
        }
        exchange.close();
    }

    /** The JSON that a SOAP method or datatype answers, or null when no part of the server knows it. */
    private JSONObject answer(String method, JSONObject args) throws Exception {
        synchronized (this) {
            JSONObject answer = accounts.answer(method, args);
            return answer != null ? answer : prints.answer(method, args);
        }
    }

    private void log(String method, String json) {
        calls.add(new Call(method, json));
        System.out.println("[app server] " + method + (json == null ? "" : " " + json));
    }

    private static String decrypt(String wrapped) throws Exception {
        JSONObject in = new JSONObject(wrapped);
        // The print post (HttpService.printScrip) sends its parameter as plain JSON, the ids inside it encrypted.
        if (in.opt("parameter") instanceof JSONObject) return in.getJSONObject("parameter").toString();
        return MsgDES.DecryptDoNet(in.getString("parameter").replace('-', '+'), in.getString("sysDate"));
    }

    private static String encrypt(String json) throws Exception {
        String sysDate = MsgDES.getCurrentDate();
        return new JSONObject().put("data", MsgDES.EncryptAsDoNet(json, sysDate).replace('-', '+'))
                .put("sysDate", sysDate).toString();
    }

    private static String unescape(String xml) {
        return xml.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&apos;", "'").replace("&amp;", "&");
    }
}
