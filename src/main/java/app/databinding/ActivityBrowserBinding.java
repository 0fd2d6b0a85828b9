/*
 * Ties the activity_browser layout to its web view. inflate builds the layout and passes the root
 * to bind, which finds the web view by id or throws a NullPointerException naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;

/** View binding for the in-app browser (activity_browser): its web view. */
public final class ActivityBrowserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebView webView;

    public ActivityBrowserBinding(LinearLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent: the new root gets no layout params from a parent and
        // is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so inflate returns the new layout, not the parent; addView then
        // attaches it when asked and a parent exists, and a null parent just skips the attach.
        View root = inflater.inflate(R.layout.activity_browser, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBrowserBinding bind(@NonNull View rootView) {
        int id = 0;
        missing: {
            id = R.id.webView;
            // Searched among rootView's children; a null result means the layout lacks this id and
            // leads to the exception below.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missing;
            }
            return new ActivityBrowserBinding((LinearLayout) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
