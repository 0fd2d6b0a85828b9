/*
 * Serves several roles through one mutable object: five untyped slots plus a kind number hold an
 * HTTPS POST exchange, the parts of a RequestService, AppState or ExceptionRecord to build, or the
 * views of a screen binding. The constructor used decides what the slots contain, and each
 * accessor only returns or casts a slot, so using an accessor from another role yields the wrong
 * object or a ClassCastException. For posting, setUrl and setHeaders fill the request slots,
 * postBytes makes the call and stores the correlation id and body back into slots, and the two
 * getters read them afterwards.
 */
package app.map;

import android.accounts.Account;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import auth.AuthOptions;
import pc.BarDataSetHolder;
import collections.ScopeSet;
import utils.ListUtils;
import logging.ErrorLogger;
import streams.StreamUtils;

import reports.AppState;
import reports.ExceptionCause;
import reports.ExceptionRecord;
import reports.Execution;
import app.billing.ItemList;

public final class HttpPoster implements HttpRequestSpec {
    /**
     * Set by every constructor: the passed value for the int and view constructors, 3 for the
     * AppState constructors, and 18 from bind.
     */
    public int kind;
    /**
     * The five slots below hold different types per role; their names fit only the posting role.
     */
    public Object correlationId;
    public Object sslSocketFactory;
    public Object headers;
    public Object responseBody;
    public Object url;

    /**
     * Kinds 1, 3, 4 and 5 leave every slot null; 2 puts AuthOptions.DEFAULT in headers; 23 puts
     * "GET" in correlationId and a BarDataSetHolder in responseBody; any other kind prepares a
     * poster with a new socket factory and an empty header map.
     */
    public HttpPoster(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
            case 3:
            case 4:
            case 5:
                break;
            case 2:
                this.headers = AuthOptions.DEFAULT;
                break;
            case 23:
                this.correlationId = "GET";
                this.responseBody = new BarDataSetHolder(2);
                break;
            default:
                this.correlationId = null;
                // postBytes later casts this slot back to HttpsSocketFactory, so a poster built
                // with kinds 1 to 5 or 23 can't post.
                this.sslSocketFactory = HttpsSocketFactory.create();
                this.headers = new HashMap();
                break;
        }
    }

    /**
     * Stores the root view in the first slot and the remaining four arguments, in order, in
     * responseBody, correlationId, url and headers; bind uses it with kind 18.
     */
    public HttpPoster(View view, Object responseBody, Object correlationId, Object url, Object headers, int kind) {
        this.kind = kind;
        this.sslSocketFactory = view;
        this.responseBody = responseBody;
        this.correlationId = correlationId;
        this.url = url;
        this.headers = headers;
    }

    /**
     * Copies the five AppState parts into the slots in the same layout buildExecution reads, so
     * the builder can produce an AppState with the same parts.
     */
    public HttpPoster(AppState execution, int ignored) {
        this.kind = 3;
        this.sslSocketFactory = execution.execution;
        this.responseBody = execution.primaryItems;
        this.correlationId = execution.secondaryItems;
        this.url = execution.flag;
        this.headers = execution.uiOrientation;
    }

    public HttpPoster(AppState execution) {
        this((AppState) execution, 0);
    }

    @Override
    public final void setHeaders(HashMap hashMap) {
        headers =
                hashMap;
    }

    /**
     * Sends body as a fixed-length HTTPS POST with 60-second connect and read timeouts and each
     * header map entry as a request property, then returns the HTTP status code, or -1 when any
     * Exception occurs along the way.
     */
    @Override
    public final int postBytes(byte[] body) {
        HttpsURLConnection httpsURLConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // url must hold a Uri; if setUrl was never called the null slot makes toString throw,
            // and the catch turns that into -1.
            httpsURLConnection = (HttpsURLConnection) new URL(((Uri) url).toString()).openConnection();
            httpsURLConnection.setReadTimeout(60000);
            httpsURLConnection.setConnectTimeout(60000);
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setSSLSocketFactory((HttpsSocketFactory) sslSocketFactory);
            httpsURLConnection.setDoOutput(true);
            // In fixed-length mode the bytes written must match body.length exactly.
            httpsURLConnection.setFixedLengthStreamingMode(body.length);
            // Keys and values go through toString, so a null key or value throws and the post
            // returns -1.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) headers).entrySet()) {
                httpsURLConnection.setRequestProperty(entry.getKey().toString(), entry.getValue().toString());
            }
            outputStream = httpsURLConnection.getOutputStream();
            outputStream.write(body);
            outputStream.flush();
            int responseCode = httpsURLConnection.getResponseCode();
            // Stored for every response code; getHeaderField gives null when the header is absent.
            correlationId = httpsURLConnection.getHeaderField("correlation-id");
            // Only 200 reads the body; every other code, including 201 or 204, stores a
            // zero-length array.
            if (responseCode == 200) {

                BufferedInputStream bufferedInputStream = new BufferedInputStream(httpsURLConnection.getInputStream());
                inputStream = bufferedInputStream;
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Reads up to 1024 bytes per call until end of stream, e.g. a 2500-byte body may
                // arrive as 1024, 1024 and 452 bytes.
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                responseBody = byteArrayOutputStream.toByteArray();
            } else {
                responseBody = new byte[0];
            }
            StreamUtils.closeQuietly(HttpPoster.class, inputStream);
            StreamUtils.closeQuietly(HttpPoster.class, outputStream);
            httpsURLConnection.disconnect();
            return responseCode;
        } catch (Exception e) {
            ErrorLogger.log(HttpPoster.class, e);
            StreamUtils.closeQuietly(HttpPoster.class, inputStream);
            StreamUtils.closeQuietly(HttpPoster.class, outputStream);
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            return -1;
        } catch (Throwable th) {
            StreamUtils.closeQuietly(HttpPoster.class, inputStream);
            StreamUtils.closeQuietly(HttpPoster.class, outputStream);
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            throw th;
        }
    }

    @Override
    public final void setUrl(Uri uri) {
        url = uri;
    }

    /** As a scheduled payment row binding: the date text view. */
    public final Object getDateText() {
        return url;
    }

    /** As a scheduled payment row binding: the amount text view. */
    public final Object getAmountText() {
        return correlationId;
    }

    /** As a scheduled payment row binding: the payment source text view. */
    public final Object getDetailText() {
        return headers;
    }

    @Override
    public final String getCorrelationId() {
        // After postBytes this is the correlation-id header; for kind 23 before any post it
        // returns "GET".
        return (String) correlationId;
    }

    @Override
    public final byte[] getResponseBody() {
        // Throws ClassCastException while the slot still holds a non-array value, such as the
        // kind-23 BarDataSetHolder before a successful post.
        return (byte[]) responseBody;
    }

    /**
     * Casts each slot positionally into a RequestService without null checks; a slot of the wrong
     * type throws ClassCastException.
     */
    public final requests.RequestService buildRequest() {
        return new requests.RequestService((Account) sslSocketFactory,
                   (ScopeSet) responseBody,
                   (String) correlationId,
                   (String) url,
                   (AuthOptions) headers);
    }

    /**
     * execution and uiOrientation are required, while both item lists and flag may be null;
     * missing names are collected into one message, e.g. both missing gives "Missing required
     * properties: execution uiOrientation".
     */
    public final AppState buildExecution() {
        String str = "";
        if (((Execution) sslSocketFactory) == null) {
            str = " execution";
        }
        if (((Integer) headers) == null) {
            str = str + " uiOrientation";
        }
        if (str.isEmpty()) {

            return new AppState((Execution) sslSocketFactory,
                    (ItemList) responseBody,
                    (ItemList) correlationId,
                    (Boolean) url,
                    (Integer) headers);
        } else {
            throw new IllegalStateException("Missing required properties:" + str);
        }
    }

    /**
     * type, frames and overflowCount are required and checked in that order, while the
     * second-argument string in sslSocketFactory and the cause in url may be null; with only
     * frames missing the message ends in " frames".
     */
    public final ExceptionRecord buildFrame() {
        String str = "";
        if (((String) correlationId) == null) {
            str = " type";
        }
        if (((ItemList) responseBody) == null) {
            str = str + " frames";
        }
        if (((Integer) headers) == null) {
            str = ListUtils.concat(str, " overflowCount");
        }
        if (str.isEmpty()) {

            return new ExceptionRecord((String) correlationId,
                    (String) sslSocketFactory,
                    (ItemList) responseBody,
                    (ExceptionCause) url,
                    (Integer) headers);
        } else {
            throw new IllegalStateException("Missing required properties:" + str);
        }
    }

    public final LinearLayout getLinearLayout() {
        switch (this.kind) {
            case 12:
                return (LinearLayout) sslSocketFactory;
            case 13:
                return (LinearLayout) sslSocketFactory;
            default:
                return (LinearLayout) sslSocketFactory;
        }
    }

    /** The root view (the first slot) of a holder built from views. */
    public final View getRoot() {
        return (View) sslSocketFactory;
    }

    /** The scroll container of a kind-14 holder (the contact details step). */
    public final View getContainer() {
        return (View) url;
    }

    /** The e-mail field of a kind-14 holder. */
    public final app.databinding.InputFieldBinding getEmailDetail() {
        return (app.databinding.InputFieldBinding) responseBody;
    }

    /** The mobile number field of a kind-14 holder. */
    public final app.databinding.InputFieldBinding getMobileDetail() {
        return (app.databinding.InputFieldBinding) correlationId;
    }

    /** The button bar of a kind-14 holder. */
    public final app.databinding.ButtonBarBinding getButtons() {
        return (app.databinding.ButtonBarBinding) headers;
    }

    /** The button bar of a kind-20 holder (the outage report). */
    public final Object getButtonLayout() {
        return headers;
    }

    /** The property address field of a kind-20 holder. */
    public final Object getPropertyAddress() {
        return correlationId;
    }

    /** The name field of a kind-20 holder. */
    public final Object getYourName() {
        return url;
    }

    /** The phone field of a kind-20 holder. */
    public final Object getPhone() {
        return responseBody;
    }

    /** The map-type sheet card of a kind-18 holder (from bind). */
    public final CardView getCvMapViewType() {
        return (CardView) responseBody;
    }

    /**
     * Every branch casts the first slot, so a holder whose root is not a CoordinatorLayout throws
     * ClassCastException.
     */
    public final CoordinatorLayout getCoordinatorLayout() {
        switch (this.kind) {
            case 6:
                return (CoordinatorLayout) sslSocketFactory;
            case 15:
                return (CoordinatorLayout) sslSocketFactory;
            case 16:
                return (CoordinatorLayout) sslSocketFactory;
            case 20:
                return (CoordinatorLayout) sslSocketFactory;
            default:
                return (CoordinatorLayout) sslSocketFactory;
        }
    }

    /**
     * Looks up the card and three text views under the layout in a fixed order and stops at the
     * first one missing; when all four are found they go into responseBody, correlationId, url and
     * headers of a kind-18 holder.
     */
    public static HttpPoster bind(CoordinatorLayout coordinatorLayout) {
        int missingId;


        CardView cvMapViewType = (CardView) views.ViewFinder.findChildViewById(coordinatorLayout, R.id.cvMapViewType);
        if (cvMapViewType == null) {
            missingId = R.id.cvMapViewType;
        } else {
            SCMTextView tvHybrid = (SCMTextView) views.ViewFinder.findChildViewById(coordinatorLayout, R.id.tvHybrid);
            if (tvHybrid == null) {
                missingId = R.id.tvHybrid;
            } else {
                SCMTextView tvMap = (SCMTextView) views.ViewFinder.findChildViewById(coordinatorLayout, R.id.tvMap);
                if (tvMap == null) {
                    missingId = R.id.tvMap;
                } else {
                    SCMTextView tvSatellite = (SCMTextView) views.ViewFinder.findChildViewById(coordinatorLayout, R.id.tvSatellite);
                    if (tvSatellite != null) {
                        return new HttpPoster(coordinatorLayout, cvMapViewType, tvHybrid, tvMap, tvSatellite, 18);
                    }
                    missingId = R.id.tvSatellite;
                }
            }
        }
        String str = "Missing required view with ID: ";

        // The message carries the full resource name of the first missing view, so only one absent
        // view is reported even if several are missing.
        throw new NullPointerException(str.concat(coordinatorLayout.getResources().getResourceName(missingId)));
    }

    /** The attachment image of a row binding (kind 9: its responseBody slot). */
    public com.pelnelio.scmimageloadinglib.view.SCMImageView getIvAttachmentFile() {
        return (com.pelnelio.scmimageloadinglib.view.SCMImageView) responseBody;
    }
}
