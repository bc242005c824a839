package g.channel.account;

import java.util.Map;

/**
 * The HTTP calls that the pay flow makes; PayHttpClient is the implementation.
 */
public interface HttpClient {
    void get(String url, PayCallback callback);

    /**
     * PayManager posts to the server URL plus a path and reads the body as JSON.
     */
    void post(String url, Map<String, String> params, PayCallback callback);
}
