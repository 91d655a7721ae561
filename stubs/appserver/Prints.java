package appserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.MsgDES;

/**
 * Part of the app server stand-in (see AppServer): printers, shares, prints, materials, fonts, versions.
 * The printers that exist are data.json's "printers"; binding one by its id (or Bluetooth address) makes
 * the user its owner, an accepted share binds it to another user too. Refusals carry the codes the app
 * reads: ActivationXG -3 unknown printer / -2 bound to another user (with that user's userCode and
 * openType); GetShareUrl -1 and AddDeviceShare -2 for a printer the user doesn't own; GetDeviceShareInfo
 * and DeviceSharesBand -1 unknown share, -5 share used by another user, -6 printer bound already,
 * -7 own share; CancelDeviceShare -1; other refusals are 0.
 */
class Prints {

    private final AppServer server;
    /** The printers by guid: data.json's record plus owner, name, switches and speed. */
    private final Map<String, JSONObject> printers = new LinkedHashMap<>();
    /** The shares by id: guid, fromUserId, createTime and the userId who accepted it (0 while none). */
    private final Map<Integer, JSONObject> shares = new LinkedHashMap<>();
    /** The scrips sent by cloud print, by print id: the scrip with its ids in clear, printed flag. */
    private final Map<Integer, JSONObject> scrips = new LinkedHashMap<>();
    /** The materials, oldest first; a deleted one stays with deleted=true for the favourites list. */
    private final List<JSONObject> materials = new ArrayList<>();
    /** Likes by id ({userId, recordId}) and favourites by id ({userId, recordId, imgId}). */
    private final Map<Integer, JSONObject> likes = new LinkedHashMap<>(), collects = new LinkedHashMap<>();
    private int lastId;

    Prints(AppServer server) {
        this.server = server;
    }

    /** The JSON that the method answers (the server encrypts it), or null when it is not this part's. */
    JSONObject answer(String method, JSONObject args) throws Exception {
        if (printers.isEmpty()) {
            JSONArray list = server.data.getJSONArray("printers");
            for (int i = 0; i < list.length(); i++) {
                JSONObject p = new JSONObject(list.getJSONObject(i).toString());
                printers.put(p.getString("guid"), p.put("owner", 0).put("led", 1).put("buz", 1).put("speed", 15).put("IsAutoPrint", 0));
            }
        }
        JSONObject ok = code(1), refused = code(0), data = server.data, p, share;
        int user = args.optInt("userId");
        switch (method) {
            case "GetSmartCoreByUserID":
                JSONArray devices = new JSONArray();
                for (JSONObject printer : printers.values()) {
                    if (bound(printer, args.optInt("intUserID"))) devices.put(device(printer, args.optInt("intUserID")));
                }
                return ok.put("devices", devices);
            case "GetDeviceInfo":
                p = printers.get(args.optString("strsmartGuid"));
                return p == null ? refused : ok.put("device", device(p, p.getInt("owner")));
            case "ActivationXG":
                user = args.optInt("intUserID");
                p = null;
                String mac = args.optString("strBlueTooth").replace(":", "");
                for (JSONObject printer : printers.values()) {
                    if (printer.getString("guid").equalsIgnoreCase(args.optString("strGuid"))
                            || !mac.isEmpty() && printer.getString("bluetooth").equalsIgnoreCase(mac)) p = printer;
                }
                if (p == null) return code(-3);
                int owner = p.getInt("owner");
                if (owner != 0 && owner != user && !bound(p, user)) {
                    JSONObject other = server.accounts.user(owner);
                    return code(-2).put("userCode", other == null ? "" : other.optString("userCode"))
                            .put("openType", other == null ? 0 : other.optInt("openType"));
                }
                if (owner == 0 && user > 0) p.put("owner", user);
                return ok.put("deviceGuid", p.getString("guid")).put("deviceType", String.valueOf(p.getInt("type")))
                        .put("deviceName", p.getString("name")).put("deviceSpeed", String.valueOf(p.getInt("speed")))
                        .put("deviceMacAddress", p.getString("bluetooth").isEmpty() ? p.getString("mac") : p.getString("bluetooth"));
            case "DeleteSmartCoreUserRelationShip":
                p = printers.get(args.optString("strsmartGuid"));
                user = args.optInt("intUserID");
                if (p == null || !bound(p, user)) return refused;
                boolean owned = p.getInt("owner") == user;
                if (owned) p.put("owner", 0);
                for (JSONObject s : new ArrayList<>(shares.values())) {
                    if (s.getString("guid").equals(p.getString("guid")) && (owned || s.getInt("userId") == user)) {
                        shares.remove(s.getInt("shareId"));
                    }
                }
                return ok;
            case "ModifyXGName":
                p = printers.get(args.optString("strGuid"));
                if (p != null) p.put("name", args.optString("strNewSmartCoreName"));
                return p == null ? refused : ok;
            case "ModifyXGAutoPrint":
                p = printers.get(args.optString("strGuid"));
                if (p != null) p.put("IsAutoPrint", args.optInt("autoType"));
                return p == null ? refused : ok;
            case "setbuzled":
                p = printers.get(args.optString("smartguid"));
                if (p == null) return refused;
                p.put("buz", args.optInt("buz")).put("led", args.optInt("led"));
                if (args.optInt("speed") > 0) p.put("speed", args.optInt("speed"));
                return ok.put("setResult", new JSONObject().put("buz", p.get("buz")).put("led", p.get("led")).put("speed", p.get("speed")));
            case "stopDevice":
                p = printers.get(args.optString("smartguid"));
                if (p != null) p.put("stopType", args.optInt("stopType"));
                return p == null ? refused : ok;
            case "sendpaper":
                // The ids inside the scrip are encrypted with the post's date.
                JSONObject scrip = new JSONObject(args.getJSONObject("content").toString()).put("encryptFlag", 0);
                for (String key : new String[]{"smartGuid", "userId", "toUserId"}) {
                    scrip.put(key, MsgDES.DecryptDoNet(scrip.optString(key).replace('-', '+'), args.getString("sysDate")));
                }
                p = printers.get(scrip.optString("smartGuid"));
                if (p == null || !bound(p, scrip.optInt("toUserId"))) return refused;
                // A scrip to a friend becomes a message through the SendNoticeMsg that the app sends after it.
                scrips.put(++lastId, new JSONObject().put("scrip", scrip).put("printFlag", 0).put("time", MsgDES.getCurrentDate()));
                return ok.put("PrintContentID", lastId);
            case "GetPrintTipsInfo":
                JSONObject sent = scrips.get(args.optInt("printTableID"));
                if (sent == null) return refused;
                scrip = sent.getJSONObject("scrip");
                int from = scrip.optInt("userId"), to = scrip.optInt("toUserId");
                return ok.put("resultContext", new JSONObject().put("SendJsonString", scrip.toString())
                        .put("printMachine", scrip.getString("smartGuid")).put("fromUserId", from).put("toUserId", to)
                        .put("fromUserName", name(from)).put("toUserName", name(to)).put("printTableID", args.optInt("printTableID"))
                        .put("msgType", scrip.optInt("msgType")).put("priority", scrip.optInt("priority")).put("ReceTime", sent.get("time")));
            case "UpdatePrintSuccessFlag":
                sent = scrips.get(args.optInt("printTableID"));
                if (sent != null) sent.put("printFlag", 1);
                return sent == null ? refused : ok;
            case "GetAdvertisement":
                JSONArray ads = new JSONArray(data.getJSONArray("advertisements").toString());
                for (int i = 0; i < ads.length(); i++) ads.getJSONObject(i).put("url", url(ads.getJSONObject(i).getString("url")));
                return ok.put("advertisements", ads);
            case "GetSWLatestVersion":
                JSONObject version = new JSONObject(data.getJSONObject("appVersion").toString());
                return ok.put("version", version.put("DownUrl", url(version.getString("DownUrl"))));
            case "GetFontInfo":
                JSONArray fonts = new JSONArray();
                for (int i = 0; i < data.getJSONArray("fonts").length(); i++) {
                    JSONObject font = data.getJSONArray("fonts").getJSONObject(i);
                    String name = font.getString("nameEn");
                    fonts.put(new JSONObject().put("nameEn", name).put("fileUrl", url("/fonts/" + font.getString("file")))
                            .put("size", server.files.answer("GET", "/fonts/" + font.getString("file"), null).body.length)
                            .put("iconUrl", url("/fonts/" + name + ".png")).put("iconUrlCheck", url("/fonts/" + name + "_checked.png")));
                }
                return ok.put("fonts", fonts);
            case "addVoicePaper":
                // The voice note's page, which the QR code printed with the note opens: the uploaded recording and a
                // reply link, whose third field is the sender that the app's web screen reads (WebActivity).
                String sender = "?lng=2&toUserId=" + args.optInt("toUserId") + "&fromUserId=" + args.optInt("fromUserId");
                String page = "<html><body><h3>" + args.optString("voiceTitle").replace("<", "&lt;") + "</h3><p>"
                        + args.optInt("voiceTime") + " s</p><audio controls src=\"/oversea-subscription/"
                        + args.optString("alySourcesName") + "\"></audio><p><a href=\"http://voicenote.vendor.example.cn/"
                        + sender + "\">Reply</a></p></body></html>";
                server.files.put("/voice/" + ++lastId, page.getBytes(StandardCharsets.UTF_8));
                // On one of the hosts whose voice pages the app's scanner opens (NewQrScanActivity), served here (AppServer).
                return ok.put("returnData", "http://www.memobird.cn/voice/" + lastId + sender);
            case "GetShareUrl":
                p = printers.get(args.optString("deviceId"));
                if (p == null || p.getInt("owner") != user) return code(-1);
                return ok.put("url", newShare(p, user));
            case "GetAppConfig":
                JSONArray config = new JSONArray(data.getJSONArray("appConfig").toString());
                for (int i = 0; i < config.length(); i++) config.getJSONObject(i).put("link", url(config.getJSONObject(i).getString("link")));
                return ok.put("config", config);
            case "AddDeviceShare":
                p = printers.get(args.optString("smartGuid"));
                if (p == null || p.getInt("owner") != user) return code(-2);
                return ok.put("shareLink", newShare(p, user));
            case "GetDeviceShares":
                List<JSONObject> accepted = new ArrayList<>();
                p = printers.get(args.optString("smartGuid"));
                for (JSONObject s : shares.values()) {
                    if (p != null && p.getInt("owner") == user && s.getString("guid").equals(args.optString("smartGuid")) && s.getInt("userId") != 0) {
                        accepted.add(new JSONObject().put("shareId", s.getString("shareId")).put("userName", name(s.getInt("userId")))
                                .put("pic", photo(s.getInt("userId"))));
                    }
                }
                return ok.put("deviceShareList", new JSONObject().put("TotalItems", accepted.size()).put("Items", page(accepted, args)));
            case "CancelDeviceShare":
                share = shares.get(args.optInt("shareId"));
                if (share == null || printers.get(share.getString("guid")).getInt("owner") != user) {
                    return code(-1).put("result", "No such share");
                }
                shares.remove(args.optInt("shareId"));
                return ok.put("result", "Cancelled");
            case "GetDeviceShareInfo":
            case "DeviceSharesBand":
                share = shares.get(args.optInt("shareId"));
                if (share == null) return code(-1);
                if (share.getInt("fromUserId") == user) return code(-7);
                if (bound(printers.get(share.getString("guid")), user)) return code(-6);
                if (share.getInt("userId") != 0) return code(-5);
                if (method.equals("DeviceSharesBand")) {
                    share.put("userId", user);
                    return ok;
                }
                return ok.put("userName", name(share.getInt("fromUserId"))).put("createTime", share.get("createTime"));
            case "GetMatLableList":
                return ok.put("materiallableList", data.getJSONArray("materialTags"));
            case "AddMaterial":
                JSONArray imgs = new JSONArray(args.optString("materialImg", "[]"));
                for (int i = 0; i < imgs.length(); i++) imgs.getJSONObject(i).put("materialImgId", ++lastId);
                materials.add(new JSONObject().put("materialRecordId", ++lastId).put("userId", user).put("createTime", MsgDES.getCurrentDate())
                        .put("lableId", args.optInt("materialIableType")).put("materialContent", args.optString("materialContent"))
                        .put("imgs", imgs).put("printerCount", 0).put("deleted", false));
                return ok;
            case "GetMaterialList":
                List<JSONObject> items = new ArrayList<>();
                if (args.optInt("type") == 4) {
                    for (JSONObject c : collects.values()) {
                        if (c.getInt("userId") == user) items.add(0, imgItem(c.getInt("recordId"), c.getInt("imgId"), user));
                    }
                    return ok.put("materiaimgList", new JSONObject().put("CurrentPage", args.optInt("page")).put("TotalPages", pages(items, args))
                            .put("TotalItem", items.size()).put("ItemsPerPage", args.optInt("pageSize")).put("Items", page(items, args)));
                }
                int by = args.optInt("byUserId"), tag = args.optInt("materialIableType");
                for (JSONObject m : materials) {
                    if (!m.getBoolean("deleted") && (by == 0 || m.getInt("userId") == by) && (by != 0 || tag == 0 || m.getInt("lableId") == tag)) {
                        items.add(0, item(m, user));
                    }
                }
                return ok.put("materialList", new JSONObject().put("TotalPages", pages(items, args)).put("Items", page(items, args)));
            case "AddLikeCount":
                if (args.optInt("likeId") != 0) return likes.remove(args.optInt("likeId")) == null ? refused : ok.put("likeId", 0);
                if (material(args.optInt("likeConentId")) == null) return refused;
                likes.put(++lastId, new JSONObject().put("userId", user).put("recordId", args.optInt("likeConentId")));
                return ok.put("likeId", lastId);
            case "AddMaCollect":
                if (args.optInt("collectId") != 0) return collects.remove(args.optInt("collectId")) == null ? refused : ok.put("collectId", 0);
                if (material(args.optInt("contentId")) == null) return refused;
                collects.put(++lastId, new JSONObject().put("userId", user).put("recordId", args.optInt("contentId"))
                        .put("imgId", args.optInt("materialImgId")));
                return ok.put("collectId", lastId);
            case "DeleteMaterial":
                for (JSONObject m : materials) {
                    if (m.getInt("userId") != user) continue;
                    if (("," + args.optString("materialRecordId") + ",").contains("," + m.getInt("materialRecordId") + ",")) m.put("deleted", true);
                    JSONArray kept = new JSONArray();
                    for (int i = 0; i < m.getJSONArray("imgs").length(); i++) {
                        JSONObject img = m.getJSONArray("imgs").getJSONObject(i);
                        if (!("," + args.optString("strMaterialImgId") + ",").contains("," + img.getInt("materialImgId") + ",")) kept.put(img);
                    }
                    m.put("imgs", kept);
                }
                return ok;
            case "addprint":
                JSONObject m = material(args.optInt("materialRecordId"));
                if (m == null) return refused;
                m.put("printerCount", m.getInt("printerCount") + args.optInt("printCount"));
                return ok.put("result", "ok");
            default:
                return null;
        }
    }

    /** Whether the printer is bound to the user: as its owner or through an accepted share. */
    private boolean bound(JSONObject printer, int user) throws Exception {
        if (printer.getInt("owner") == user) return true;
        for (JSONObject s : shares.values()) {
            if (s.getString("guid").equals(printer.getString("guid")) && s.getInt("userId") == user) return true;
        }
        return false;
    }

    /** The printer as the device list gives it to the user. */
    private JSONObject device(JSONObject p, int user) throws Exception {
        JSONObject d = new JSONObject();
        for (String key : new String[]{"guid", "type", "name", "mac", "bluetooth", "ip", "bssid", "version", "state", "isOnline",
                "led", "buz", "speed", "IsAutoPrint"}) {
            d.put(key, p.get(key));
        }
        return d.put("id", p.getString("guid").hashCode() & 0xffff).put("userID", p.getInt("owner"))
                .put("Ownership", p.getInt("owner") == user ? 1 : 2);
    }

    private String newShare(JSONObject printer, int user) throws Exception {
        shares.put(++lastId, new JSONObject().put("shareId", String.valueOf(lastId)).put("guid", printer.getString("guid"))
                .put("fromUserId", user).put("createTime", MsgDES.getCurrentDate()).put("userId", 0));
        // On one of the hosts whose share codes the app's scanner opens (NewQrScanActivity).
        return "http://www.memobird.cn/ShareDevice?shareId=" + lastId;
    }

    /** A material of the list, as the user sees it. */
    private JSONObject item(JSONObject m, int user) throws Exception {
        int id = m.getInt("materialRecordId"), likeId = 0, likeCount = 0;
        for (Map.Entry<Integer, JSONObject> like : likes.entrySet()) {
            if (like.getValue().getInt("recordId") != id) continue;
            likeCount++;
            if (like.getValue().getInt("userId") == user) likeId = like.getKey();
        }
        JSONArray imgs = new JSONArray();
        for (int i = 0; i < m.getJSONArray("imgs").length(); i++) imgs.put(imgItem(id, m.getJSONArray("imgs").getJSONObject(i).getInt("materialImgId"), user));
        JSONObject author = server.accounts.user(m.getInt("userId"));
        String tag = "";
        JSONArray tags = server.data.getJSONArray("materialTags");
        for (int i = 0; i < tags.length(); i++) {
            if (tags.getJSONObject(i).getInt("lableId") == m.getInt("lableId")) tag = tags.getJSONObject(i).getString("lableName");
        }
        return new JSONObject().put("materialRecordId", id).put("userId", m.getInt("userId")).put("userName", name(m.getInt("userId")))
                .put("userPhoto", photo(m.getInt("userId"))).put("ggNumber", author == null ? "" : author.optString("ggNumber"))
                .put("createTime", m.get("createTime")).put("lableName", tag).put("materialContent", m.get("materialContent"))
                .put("likeId", likeId).put("likeCount", likeCount).put("printerCount", m.get("printerCount")).put("imgItem", imgs);
    }

    /** One image of a material, as the user sees it; flag is false once the material or the image is deleted. */
    private JSONObject imgItem(int recordId, int imgId, int user) throws Exception {
        JSONObject m = material(recordId), img = new JSONObject().put("materialImg", "").put("width", 0).put("height", 0);
        for (int i = 0; m != null && i < m.getJSONArray("imgs").length(); i++) {
            if (m.getJSONArray("imgs").getJSONObject(i).getInt("materialImgId") == imgId) img = m.getJSONArray("imgs").getJSONObject(i);
        }
        int collectId = 0, collectCount = 0;
        for (Map.Entry<Integer, JSONObject> c : collects.entrySet()) {
            if (c.getValue().getInt("imgId") != imgId) continue;
            collectCount++;
            if (c.getValue().getInt("userId") == user) collectId = c.getKey();
        }
        return new JSONObject().put("materialRecordId", recordId).put("materialImgId", imgId).put("materialImg", img.get("materialImg"))
                .put("width", img.get("width")).put("height", img.get("height")).put("collectId", collectId)
                .put("collectCount", collectCount).put("flag", m != null && !m.getBoolean("deleted") && img.has("materialImgId"));
    }

    private JSONObject material(int recordId) throws Exception {
        for (JSONObject m : materials) {
            if (m.getInt("materialRecordId") == recordId) return m;
        }
        return null;
    }

    /** How many pages of the size that the request asks for the list fills. */
    private static int pages(List<JSONObject> all, JSONObject args) {
        int size = Math.max(1, args.optInt("pageSize", 10));
        return (all.size() + size - 1) / size;
    }

    /** The page (1-based) of the list that the request asks for. */
    private static JSONArray page(List<JSONObject> all, JSONObject args) throws Exception {
        int size = Math.max(1, args.optInt("pageSize", 10)), from = (Math.max(1, args.optInt("page", 1)) - 1) * size;
        return new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** The user's name as others see it. */
    private String name(int userId) {
        JSONObject u = server.accounts.user(userId);
        return u == null ? "" : u.optString("userName").isEmpty() ? u.optString("userCode") : u.optString("userName");
    }

    /** The user's picture as the lists give it: its name under the server's /userImg/, or empty. */
    private String photo(int userId) {
        JSONObject u = server.accounts.user(userId);
        String pic = u == null ? "" : u.optString("pic");
        return pic.contains("/userImg/") ? pic.substring(pic.indexOf("/userImg/") + 9) : "";
    }

    /** The address of a path on this server; other addresses stay as they are. */
    static String url(String path) {
        return path.startsWith("/") ? GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + path : path;
    }

    private static JSONObject code(int code) throws Exception {
        return new JSONObject().put("code", code);
    }
}
