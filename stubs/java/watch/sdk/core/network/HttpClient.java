// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Client of the band maker's statistics server.
package watch.sdk.core.network;

import java.util.Map;

public class HttpClient {
    /** Code given when the server cannot be reached. */
    private static final int UNREACHABLE = -1;

    private final boolean https;

    public interface ResponseListener {
        void onResponse(int code, String response);
    }

    public HttpClient(boolean https) {
        this.https = https;
    }

    /** The band maker's statistics server is not reachable from here: every post is unanswered. */
    public void post(String path, Map<String, String> params, ResponseListener listener) {
        listener.onResponse(UNREACHABLE, "");
    }
}
