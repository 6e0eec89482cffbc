// Stands in for the framework's android.net.http.AndroidHttpClient (gone from the SDK since API 23).
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient extends DefaultHttpClient {
    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        // Only the user agent is set here, while the framework's newInstance also sets its own
        // connection and socket timeouts.
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }
}
