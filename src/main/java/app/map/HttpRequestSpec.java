package app.map;

import android.net.Uri;

import java.util.HashMap;

/** A single HTTP POST: target URL, headers, the body sent, and what came back. */
public interface HttpRequestSpec {
    void setHeaders(HashMap hashMap);

    /** Sends the body and returns the HTTP status, or -1 on failure. */
    int postBytes(byte[] body);

    void setUrl(Uri uri);

    /** The response's correlation-id header, or null. */
    String getCorrelationId();

    /** The response body read after a successful post. */
    byte[] getResponseBody();
}
