package appserver;

import org.json.JSONObject;

/** Part of the app server stand-in (see AppServer): accounts, profiles, friends, messages, feedback. */
class Accounts {

    private final AppServer server;

    Accounts(AppServer server) {
        this.server = server;
    }

    /** The JSON that the method answers (the server encrypts it), or null when it is not this part's. */
    JSONObject answer(String method, JSONObject args) throws Exception {
        return null;
    }

    /** The account with that user id, as GetUserInfo gives it, or null. */
    JSONObject user(int userId) {
        return null;
    }

    /** Leaves a message for the user, which comes back from GetMsg. */
    void addMessage(int toUserId, JSONObject message) {
    }
}
