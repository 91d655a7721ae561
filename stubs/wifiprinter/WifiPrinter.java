package wifiprinter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import appserver.AppServer;
import shop.memobird.printer.common.GlobalInfo;

/**
 * Stand-in for the Wi-Fi printer, which can't be had here: a small HTTP server on the printer's
 * address as the phone reaches it on the printer's hotspot (GlobalInfo.PRINTER_IP, this machine).
 * /sys/printer takes the packages of a local print (a CommandData each, numbered pkgNo of
 * pkgCount), answers each with its number as the printer does, joins them and logs what it printed.
 * /sys/network takes the Wi-Fi name and password of the provisioning, keeps and logs them.
 */
public class WifiPrinter implements AutoCloseable {

    /** The printer's MAC; its set-up hotspot is "memobird-" and the last four characters. */
    public static final String MAC = "0011223344AB";
    public static final String SETUP_HOTSPOT = "memobird-" + MAC.substring(8);
    /** Its own hotspot for printing directly (LocalPrint.DEVICE_AP_PRENAME). */
    public static final String PRINT_HOTSPOT = "memobird2-" + MAC.substring(8);

    /** What each print held: its texts, and its other items (images) as "[print type T, N bytes]". */
    public final List<String> printed = new CopyOnWriteArrayList<>();
    /** The Wi-Fi networks it was given, as "name / password". */
    public final List<String> networks = new CopyOnWriteArrayList<>();
    private final List<JSONObject> items = new ArrayList<>();
    private final HttpServer server;

    private WifiPrinter(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the printer on its address, waiting while another run holds the port. */
    public static WifiPrinter start() throws Exception {
        return new WifiPrinter(AppServer.bind(GlobalInfo.PRINTER_IP));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String reply = exchange.getRequestURI().getPath().equals("/sys/printer") ? print(body)
                    : exchange.getRequestURI().getPath().equals("/sys/network") ? network(body) : null;
            if (reply != null) {
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(400, -1);
        }
        exchange.close();
    }

    private synchronized String print(JSONObject pkg) throws Exception {
        int pkgNo = pkg.optInt("pkgNo", 1);
        int pkgCount = pkg.optInt("pkgCount", 1);
        if (pkgNo <= 1) items.clear();
        JSONObject content = pkg.optJSONObject("content");
        JSONArray list = content == null ? null : content.optJSONArray("textList");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            JSONObject last = items.isEmpty() ? null : items.get(items.size() - 1);
            // A package that begins with the rest of the previous package's image continues it.
            if (i == 0 && pkgNo > 1 && last != null && last.optInt("printType") == 5 && item.optInt("printType") == 5) {
                last.put("basetext", last.optString("basetext") + item.optString("basetext"));
            } else {
                items.add(item);
            }
        }
        if (pkgNo >= pkgCount) {
            StringBuilder text = new StringBuilder();
            for (JSONObject item : items) {
                byte[] data = Base64.getMimeDecoder().decode(item.optString("basetext"));
                text.append(item.optInt("printType") == 1 ? new String(data, StandardCharsets.UTF_8)
                        : "[print type " + item.optInt("printType") + ", " + data.length + " bytes]").append('\n');
            }
            printed.add(text.toString());
            items.clear();
            System.out.println("[Wi-Fi printer] printed:\n" + text);
        }
        return new JSONObject().put("result", 1).put("packageNo", pkgNo).put("packageCount", pkgCount)
                .put("printTableID", pkg.optInt("printID")).toString();
    }

    private String network(JSONObject wifi) {
        networks.add(wifi.optString("ssid") + " / " + wifi.optString("key"));
        System.out.println("[Wi-Fi printer] joins the Wi-Fi " + wifi.optString("ssid") + " with password " + wifi.optString("key"));
        return "{\"result\":\"success\"}";
    }
}
