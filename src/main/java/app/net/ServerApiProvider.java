package app.net;

/**
 * Hands out the one tag server client of the marketing SDK.
 */
public final class ServerApiProvider {

    private static TagServerClient client;

    private ServerApiProvider() {
    }

    public static synchronized TagServerClient getTagServerClient() {
        if (client == null) {
            client = new TagServerClient();
        }
        return client;
    }

    public static TagServerClient getClient() {
        return getTagServerClient();
    }
}
