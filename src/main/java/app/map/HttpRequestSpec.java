package app.map;

import android.net.Uri;

import java.util.HashMap;

/** An HTTPS POST to be made: its URL and headers, the body sent, and what the reply carried. */
public interface HttpRequestSpec {
    void setHeaders(HashMap hashMap);

    /** Posts [body]; returns the HTTP status. */
    int postBytes(byte[] body);

    void setUrl(Uri uri);

    String getCorrelationId();

    byte[] getResponseBody();
}
