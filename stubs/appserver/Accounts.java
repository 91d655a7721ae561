package appserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the app server stand-in (see AppServer): accounts, profiles, friends, messages, feedback.
 * Refusals carry the codes the app reads: Login 0 (with a result text) for an unknown account or a
 * wrong password, AddUser -1 for a taken phone, ResetPassWord -1 for an unknown one,
 * ResetPassWordByPassWord -1 unknown / -2 wrong old password, SendAddFriendMsg 99 for an unknown user,
 * AddFriend -1 when already friends; other refusals are 0.
 */
public class Accounts {

    private final AppServer server;
    /** The accounts by user id, each as GetUserInfo gives it. */
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    /** Each user's friends: friend id to the remark the user gave them. */
    private final Map<Integer, Map<Integer, String>> friends = new HashMap<>();
    /** Messages waiting for each user; GetMsg hands them over once. */
    private final Map<Integer, List<JSONObject>> messages = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    /** The web sign-in codes that the sign-in page showed, and those that a user scanned since. */
    private final Set<String> webCodes = new HashSet<>(), scannedWebCodes = new HashSet<>();
    private int lastId;

    Accounts(AppServer server) {
        this.server = server;
    }

    /** A new code of the web sign-in page (see Files): its guid, for the app to scan (scanWebQRCode) and confirm (authWebLogin). */
    String webLoginCode() {
        String guid = UUID.randomUUID().toString();
        webCodes.add(guid);
        return "http://www.memobird.cn/weblogin?guid=" + guid + "&loginType=MyMemobirdWeb";
    }

    /** The JSON that the method answers (the server encrypts it), or null when it is not this part's. */
    JSONObject answer(String method, JSONObject args) throws Exception {
        JSONObject ok = code(1), refused = code(0), user;
        switch (method) {
            case "Login":
                user = byCode(args.optString("userCode"), true);
                if (user == null || !passwords.get(user.getInt("userId")).equals(args.optString("strUserPwd"))) {
                    return refused.put("result", user == null ? "No such account" : "Wrong password");
                }
                return ok.put("user", copy(user));
            case "OpenLogin":
                String openid = args.optString("akey");
                if (openid.isEmpty()) return refused;
                for (JSONObject u : users.values()) {
                    if (openid.equals(u.optString("openid")) && u.optInt("openType") == args.optInt("authorType")) {
                        return ok.put("user", copy(u));
                    }
                }
                user = create("", args.optString("userName"));
                user.put("openType", args.optInt("authorType")).put("openid", openid).put("pic", args.optString("pic"));
                return ok.put("user", copy(user));
            case "AddUser":
                String phone = args.optString("strUserCode");
                if (phone.isEmpty() || args.optString("strPassword").isEmpty()) return refused;
                if (byCode(phone, false) != null) return code(-1);
                return code(register(phone, args.getString("strPassword"), args.optString("strUserName")).getInt("userId"));
            case "ResetPassWord":
                user = byCode(args.optString("userCode"), true);
                if (user == null) return code(-1);
                passwords.put(user.getInt("userId"), args.optString("strUserPwd"));
                return ok;
            case "ResetPassWordByPassWord":
                int id = args.optInt("userId");
                if (!users.containsKey(id)) return code(-1);
                if (!passwords.get(id).equals(args.optString("oldePassWord"))) return code(-2);
                passwords.put(id, args.optString("newPassWord"));
                return ok;
            case "GetUserInfo":
                user = users.get(args.optInt("userid"));
                return user == null ? refused.put("result", "No such account") : ok.put("user", copy(user));
            case "ModifyUserInfo":
                try {
                    return modify(users.get(args.optInt("intUserID")), args.optString("property"), args.optString("propertyValue")) ? ok : refused;
                } catch (NumberFormatException e) {
                    return refused;
                }
            case "SaveUserinfoPicture":
                user = users.get(args.optInt("userId"));
                if (user == null || args.optString("strphoto").isEmpty()) return refused;
                // Stored where the lists load avatars from: /userImg/ + the name in pic.
                String path = "/userImg/" + user.getInt("userId") + "-" + (++lastId) + ".jpg";
                server.files.put(path, Base64.getMimeDecoder().decode(args.getString("strphoto").replace('-', '+')));
                user.put("pic", Prints.url(path));
                return ok;
            case "GetOccupation":
                return ok.put("occupations", server.data.getJSONArray("occupations"));
            case "GetHobby":
                return ok.put("hobby", server.data.getJSONArray("hobbies"));
            case "SearchUserList":
                JSONArray found = new JSONArray();
                String wanted = args.optString("userCode");
                for (JSONObject u : users.values()) {
                    if (!wanted.isEmpty() && (wanted.equals(u.optString("userCode")) || wanted.equals(u.optString("ggNumber")))) {
                        found.put(friend(args.optInt("userId"), u.getInt("userId")));
                    }
                }
                return ok.put("users", found);
            case "SendAddFriendMsg":
                if (!users.containsKey(args.optInt("toUserID")) || !users.containsKey(args.optInt("userID"))) return code(99);
                addMessage(args.getInt("toUserID"), new JSONObject(args.toString()).put("type", 1).put("printTableID", -1));
                return code(0);
            case "AddFriend":
                int me = args.optInt("userID"), other = args.optInt("toUserID");
                if (!users.containsKey(me) || !users.containsKey(other) || me == other) return refused;
                if (friendsOf(me).containsKey(other)) return code(-1);
                friendsOf(me).put(other, "");
                friendsOf(other).put(me, "");
                addMessage(other, new JSONObject(args.toString()).put("type", 2).put("printTableID", -1));
                return ok;
            case "ModifyFriendInfo":
                Map<Integer, String> mine = friendsOf(args.optInt("userId"));
                if (!mine.containsKey(args.optInt("userFriendId"))) return refused;
                mine.put(args.getInt("userFriendId"), args.optString("friendRemark"));
                return ok;
            case "DeleteFriend":
                if (friendsOf(args.optInt("userId")).remove(args.optInt("friendUserId")) == null) return refused;
                friendsOf(args.optInt("friendUserId")).remove(args.optInt("userId"));
                return ok;
            case "GetFriends":
                JSONArray list = new JSONArray(), devices = new JSONArray();
                for (int friendId : friendsOf(args.optInt("userId")).keySet()) {
                    list.put(friend(args.optInt("userId"), friendId));
                    JSONObject theirs = server.prints.answer("GetSmartCoreByUserID", new JSONObject().put("intUserID", friendId));
                    JSONArray ds = theirs == null ? null : theirs.optJSONArray("devices");
                    for (int i = 0; ds != null && i < ds.length(); i++) {
                        devices.put(new JSONObject(ds.getJSONObject(i).toString()).put("userID", friendId));
                    }
                }
                return ok.put("users", list).put("devices", devices);
            case "GetMsg":
                List<JSONObject> waiting = messages.remove(args.optInt("userId"));
                return ok.put("msgList", new JSONArray(waiting == null ? new ArrayList<>() : waiting));
            case "SendNoticeMsg":
                if (!users.containsKey(args.optInt("toUserID"))) return refused;
                addMessage(args.getInt("toUserID"), new JSONObject(args.toString()));
                return ok;
            // The DES datatypes
            case "modifyUserFcmToken":
                return byCode(String.valueOf(args.optInt("ggNumber")), false) == null ? refused : ok;
            case "scanWebQRCode":
                if (!users.containsKey(args.optInt("userId")) || !webCodes.remove(args.optString("guid"))) return refused;
                scannedWebCodes.add(args.getString("guid"));
                return ok;
            case "authWebLogin":
                return scannedWebCodes.remove(args.optString("guid")) ? ok : refused;
            case "addUserLookVideo":
                user = users.get(args.optInt("userId"));
                if (user == null) return refused;
                user.put("isLookVideo", 1);
                return ok;
            case "GetAppBadge":
                if (!users.containsKey(args.optInt("userId"))) return refused.put("result", "No such account");
                int replies = 0;
                for (JSONObject f : feedback) {
                    if (f.getInt("userId") == args.optInt("userId") && f.getInt("readState") == 1) replies++;
                }
                return ok.put("badge", new JSONArray().put(new JSONObject().put("ID", args.optInt("userId"))
                        .put("FeedBackReplyiCount", replies).put("MaAttentionCount", 0).put("FriendMsgCount", 0)));
            case "GetFeedbackType":
                return ok.put("feedbackType", server.data.getJSONArray("feedbackTypes"));
            case "AddUserFeedback":
                if (!users.containsKey(args.optInt("userId"))) return refused;
                String typeName = "";
                JSONArray types = server.data.getJSONArray("feedbackTypes");
                for (int i = 0; i < types.length(); i++) {
                    if (types.getJSONObject(i).getInt("id") == args.optInt("feedbackType")) typeName = types.getJSONObject(i).getString("typeName");
                }
                feedback.add(0, new JSONObject().put("feedbackId", ++lastId).put("userId", args.getInt("userId"))
                        .put("feedbackTypeName", typeName).put("feedbackContent", args.optString("feedbackContent"))
                        .put("feedbackImg", args.optString("feedbackImg")).put("createTime", now())
                        .put("readState", 0).put("replyiObj", new JSONArray()));
                return ok;
            case "GetFeedback":
                List<JSONObject> own = new ArrayList<>();
                for (JSONObject f : feedback) {
                    if (f.getInt("userId") == args.optInt("userId")) own.add(f);
                }
                int size = Math.max(1, args.optInt("pageSize", 10)), page = Math.max(1, args.optInt("page", 1));
                JSONArray items = new JSONArray();
                for (int i = (page - 1) * size; i < Math.min(own.size(), page * size); i++) items.put(own.get(i));
                return ok.put("feedbackList", new JSONObject().put("TotalPages", (own.size() + size - 1) / size).put("Items", items));
            case "SetFeedbackRead":
                boolean hit = false, unread = false;
                for (JSONObject f : feedback) {
                    if (f.getInt("userId") != args.optInt("userId")) continue;
                    if (f.getInt("feedbackId") == args.optInt("feedbackId")) {
                        hit = true;
                        if (f.getInt("readState") == 1) f.put("readState", 2);
                    }
                    unread |= f.getInt("readState") == 1;
                }
                return hit ? ok.put("feedbackId", args.optInt("feedbackId")).put("badge", unread) : refused;
            case "DeleteUserFeedback":
                // Id 0 clears the whole history.
                int before = feedback.size();
                feedback.removeIf(f -> f.optInt("userId") == args.optInt("userId")
                        && (args.optInt("feedbackId") == 0 || f.optInt("feedbackId") == args.optInt("feedbackId")));
                return feedback.size() < before || args.optInt("feedbackId") == 0 ? ok : refused;
            default:
                return null;
        }
    }

    /** Registers a phone account as AddUser does (for a test that needs a signed-up user); its profile. */
    public JSONObject register(String phone, String password, String name) throws Exception {
        synchronized (server) {
            JSONObject user = create(phone, name);
            passwords.put(user.getInt("userId"), password);
            return copy(user);
        }
    }

    /** The account with that user id, as GetUserInfo gives it, or null. */
    public JSONObject user(int userId) {
        synchronized (server) {
            JSONObject user = users.get(userId);
            return user == null ? null : copy(user);
        }
    }

    /** Leaves a message for the user, which comes back from GetMsg (once). Its msgContent is base64 with '-' for '+'. */
    public void addMessage(int toUserId, JSONObject message) {
        synchronized (server) {
            try {
                JSONObject from = users.get(message.optInt("userID"));
                message.put("msgID", ++lastId).put("toUserID", toUserId);
                if (message.optString("dateTime").isEmpty()) message.put("dateTime", now());
                if (from != null && message.optString("userName").isEmpty()) message.put("userName", show(from));
                if (from != null && message.optString("userPic").isEmpty()) message.put("userPic", from.optString("pic"));
                messages.computeIfAbsent(toUserId, k -> new ArrayList<>()).add(message);
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** Replies to the user's latest feedback as the server's staff do (no app call can): it comes back unread; its id, or 0. */
    public int reply(int userId, String text) throws Exception {
        synchronized (server) {
            for (JSONObject f : feedback) {
                if (f.getInt("userId") != userId) continue;
                f.put("readState", 1).getJSONArray("replyiObj").put(new JSONObject().put("feedbackContent", text)
                        .put("feedbackImg", "").put("createTime", now()));
                return f.getInt("feedbackId");
            }
            return 0;
        }
    }

    private JSONObject create(String phone, String name) throws Exception {
        int id = ++lastId;
        JSONObject user = new JSONObject().put("userId", id).put("userName", name).put("userCode", phone)
                .put("phoneNumber", phone).put("ggNumber", String.valueOf(10000000 + id)).put("pic", "").put("sex", "")
                .put("cityName", "").put("userAge", "").put("occupationID", 0).put("occupationName", "")
                .put("hobbyIDs", new JSONArray()).put("Signature", "").put("showPaperHead", 1).put("showPaperFoot", 1)
                .put("isLookVideo", 0).put("openType", 0).put("openid", "");
        users.put(id, user);
        return user;
    }

    /** Sets a profile field as ModifyUserInfo names it; false for an unknown user or field. */
    private boolean modify(JSONObject user, String property, String value) throws Exception {
        if (user == null) return false;
        switch (property) {
            case "userName":
            case "userAge":
            case "sex":
            case "Signature":
                user.put(property, value);
                return true;
            case "showPaperHead":
            case "showPaperFoot":
                user.put(property, Integer.parseInt(value));
                return true;
            case "occupationID":
                JSONObject occupation = find("occupations", "occupationID", Integer.parseInt(value));
                user.put("occupationID", Integer.parseInt(value));
                user.put("occupationName", occupation == null ? "" : occupation.optString("occupationenglish"));
                return true;
            case "hobbyIDs":
                JSONArray ids = new JSONArray();
                // The app sends the list in brackets: "[2,6]".
                for (String s : value.replaceAll("[\\[\\]]", "").split(",")) {
                    if (!s.trim().isEmpty()) ids.put(Integer.parseInt(s.trim()));
                }
                user.put("hobbyIDs", ids);
                return true;
            default:
                return false;
        }
    }

    /** Another account as the user's friend list and search show it. */
    private JSONObject friend(int userId, int friendId) throws Exception {
        JSONObject friend = copy(users.get(friendId));
        StringBuilder hobbies = new StringBuilder();
        JSONArray ids = friend.getJSONArray("hobbyIDs");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject hobby = find("hobbies", "hobbyID", ids.getInt(i));
            if (hobby != null) hobbies.append(hobbies.length() == 0 ? "" : ",").append(hobby.optString("hobbyName_english"));
        }
        String remark = friendsOf(userId).get(friendId);
        return friend.put("remark", remark == null ? "" : remark).put("isFriend", remark == null ? 0 : 1)
                .put("hobbyList", hobbies.toString());
    }

    private JSONObject find(String key, String idKey, int id) throws Exception {
        JSONArray list = server.data.getJSONArray(key);
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt(idKey) == id) return list.getJSONObject(i);
        }
        return null;
    }

    /** The account with that phone or number (one with a password when asked: not a social one), or null. */
    private JSONObject byCode(String code, boolean withPassword) {
        for (JSONObject u : users.values()) {
            if (!code.isEmpty() && (code.equals(u.optString("userCode")) || code.equals(u.optString("ggNumber")))
                    && (!withPassword || passwords.containsKey(u.optInt("userId")))) {
                return u;
            }
        }
        return null;
    }

    private Map<Integer, String> friendsOf(int userId) {
        return friends.computeIfAbsent(userId, k -> new HashMap<>());
    }

    private static JSONObject code(int code) {
        try {
            return new JSONObject().put("code", code);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String show(JSONObject user) {
        return user.optString("userName").isEmpty() ? user.optString("userCode") : user.optString("userName");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
