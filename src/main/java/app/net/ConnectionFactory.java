/*
 * Opens URL connections through one shared instance and types them as HttpURLConnection.
 */
package app.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the HTTP connections of the tag server client.
 */
public class ConnectionFactory {

    private static final ConnectionFactory instance = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return instance;
    }

    public HttpURLConnection openConnection(URL url) throws IOException {
        // Non-HTTP URLs, such as file URLs, fail here with ClassCastException, and nothing is sent
        // yet.
        return (HttpURLConnection) url.openConnection();
    }
}
