package appserver;

/** Part of the app server stand-in (see AppServer): the stored files, ClientInterface.ashx and the pages. */
class Files {

    static class Reply {
        final byte[] body;
        final String type;

        Reply(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    private final AppServer server;

    Files(AppServer server) {
        this.server = server;
    }

    /** What a request on another path answers, or null (404). */
    Reply answer(String method, String path, byte[] body) throws Exception {
        return null;
    }
}
