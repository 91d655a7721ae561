package appserver;

import org.json.JSONObject;

/** Part of the app server stand-in (see AppServer): printers, shares, prints, materials, fonts, versions. */
class Prints {

    private final AppServer server;

    Prints(AppServer server) {
        this.server = server;
    }

    /** The JSON that the method answers (the server encrypts it), or null when it is not this part's. */
    JSONObject answer(String method, JSONObject args) throws Exception {
        return null;
    }
}
