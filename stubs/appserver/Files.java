package appserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Part of the app server stand-in (see AppServer): the stored files, ClientInterface.ashx and the pages.
 * Uploads are the Azure blob calls of the app's storage (its connection strings name this server as the
 * BlobEndpoint, http://server/account): Put Blob, Put Block and Put Block List keep a file under
 * /container/blob, served back on GET. Fonts come from fonts/ beside this file, pages from data.json
 * (the web sign-in page makes a new code each time);
 * firmware, printer icons and the template, font and advertisement pictures are generated.
 */
class Files {

    static class Reply {
        final byte[] body;
        final String type;
        final int status;

        Reply(byte[] body, String type) {
            this(body, type, 200);
        }

        Reply(byte[] body, String type, int status) {
            this.body = body;
            this.type = type;
            this.status = status;
        }
    }

    private final AppServer server;
    /** The stored files by path, and the blocks put but not yet committed by path + block id. */
    private final Map<String, byte[]> stored = new ConcurrentHashMap<>(), blocks = new ConcurrentHashMap<>();

    Files(AppServer server) {
        this.server = server;
    }

    /** Keeps a file, served on GET at that path. */
    void put(String path, byte[] body) {
        stored.put(path, body);
    }

    /** What a request on another path answers, or null (404). */
    Reply answer(String method, String path, byte[] body) throws Exception {
        String file = path.replaceFirst("\\?.*", "");
        Map<String, String> query = new HashMap<>();
        for (String pair : path.contains("?") ? path.substring(path.indexOf('?') + 1).split("&") : new String[0]) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0].toLowerCase(), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        if (method.equals("PUT")) {
            // An Azure blob call: /account/container[/blob]; the account part is dropped.
            String blob = file.substring(file.indexOf('/', 1));
            if ("block".equals(query.get("comp"))) {
                blocks.put(blob + "#" + query.get("blockid"), body);
            } else if ("blocklist".equals(query.get("comp"))) {
                ByteArrayOutputStream whole = new ByteArrayOutputStream();
                Matcher id = Pattern.compile("<(?:Latest|Uncommitted|Committed)>([^<]*)<").matcher(new String(body, StandardCharsets.UTF_8));
                while (id.find()) whole.write(blocks.remove(blob + "#" + id.group(1)));
                stored.put(blob, whole.toByteArray());
            } else if (!query.containsKey("restype")) {
                stored.put(blob, body);
            }
            return new Reply(new byte[0], null, 201);
        }
        if (method.equals("HEAD")) return new Reply(new byte[0], null); // the upload container exists
        JSONObject data = server.data;
        if (file.equalsIgnoreCase("/ashx/ClientInterface.ashx")) {
            if ("checksw".equalsIgnoreCase(query.get("datatype"))) {
                // Every printer model (or none named) is offered the firmware of data.json, downloadable from /firmware/<model>.bin.
                JSONObject fw = new JSONObject(data.getJSONObject("firmware").toString());
                String model = query.getOrDefault("version", "");
                return json(fw.put("path", Prints.url("/firmware/" + (model.isEmpty() ? "all" : model) + ".bin")));
            }
            if ("preloadimgMemobirdGo".equalsIgnoreCase(query.get("datatype"))) {
                // The printer's icon set: none when the printer has this set already.
                JSONObject icons = new JSONObject(data.getJSONObject("deviceIcons").toString()).put("path", Prints.url("/icons/"));
                return json(icons.getString("updateTime").equals(query.get("updatetime")) ? icons.put("imgs", new JSONArray()) : icons);
            }
            return null;
        }
        if (stored.containsKey(file)) return new Reply(stored.get(file), type(file));
        if (file.equals("/weblogin.html")) {
            // The web site's sign-in page: each visit shows a new code to scan with the app.
            String page = "<html><body><p>Scan with the app to sign in:</p><p>" + server.accounts.webLoginCode() + "</p></body></html>";
            return new Reply(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        if (file.equals("/ShareDevice") && query.containsKey("shareid")) {
            // A shared printer's address opened in a browser: its page leads into the app by the app's link.
            String link = "guguoversea://memobird/sharedevice?shareId=" + URLEncoder.encode(query.get("shareid"), "UTF-8");
            String page = "<html><body><p><a href=\"" + link + "\">Open in the app to take the shared printer</a></p></body></html>";
            return new Reply(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        if (data.getJSONObject("pages").has(file)) {
            return new Reply(data.getJSONObject("pages").getString(file).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        if (file.startsWith("/fonts/") && file.endsWith(".ttf")) {
            try (InputStream in = Files.class.getResourceAsStream("/appserver" + file)) {
                return in == null ? null : new Reply(in.readAllBytes(), "font/ttf");
            }
        }
        if (file.matches("/firmware/\\w+\\.bin")) {
            byte[] fw = new byte[4096];
            byte[] name = (file + "\n").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < fw.length; i++) fw[i] = name[i % name.length];
            return new Reply(fw, "application/octet-stream");
        }
        if (file.matches("/icons/\\d+\\.bmp")) return new Reply(picture("bmp", 48, BufferedImage.TYPE_BYTE_BINARY, Color.BLACK), "image/bmp");
        if (file.matches("/fonts/[^/]+\\.png")) {
            return new Reply(picture("png", 96, BufferedImage.TYPE_INT_RGB, file.endsWith("_checked.png") ? Color.BLACK : Color.GRAY), "image/png");
        }
        if (file.matches("/(oversea|adv)/[^/]+\\.jpg")) return new Reply(picture("jpg", 240, BufferedImage.TYPE_INT_RGB, Color.DARK_GRAY), "image/jpeg");
        return null;
    }

    private static Reply json(JSONObject answer) {
        return new Reply(answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** A generated picture: a disc on white. */
    private static byte[] picture(String format, int size, int type, Color color) throws Exception {
        BufferedImage image = new BufferedImage(size, size, type);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setColor(color);
        g.fillOval(size / 4, size / 4, size / 2, size / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    private static String type(String file) {
        String name = file.toLowerCase();
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".aac") || name.endsWith(".m4a")) return "audio/aac";
        if (file.startsWith("/voice/")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }
}
