/*
 * Binds a LinearLayout holding four required SCMTextView children, found by ID. bind looks them up
 * in a fixed order and builds the binding only when all four exist. Otherwise it throws, naming
 * the resource of the first one not found.
 */
package app.layout;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the legal footer included in the side menu (include_legal): links, footer text and the sign-out text. */
public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SCMTextView primaryLink;

    @NonNull
    public final SCMTextView secondaryLink;

    @NonNull
    public final SCMTextView footerText;

    @NonNull
    public final SCMTextView legalText;

    public ButtonBarBinding(LinearLayout rootView, SCMTextView primaryLink, SCMTextView secondaryLink, SCMTextView footerText, SCMTextView legalText) {
        this.rootView = rootView;
        this.primaryLink = primaryLink;
        this.secondaryLink = secondaryLink;
        this.footerText = footerText;
        this.legalText = legalText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break it names the view that was not found;
        // every break follows an assignment, so the starting 0 never reaches the error message.
        int id = 0;
        // Labeled block: any break jumps past the return to the error code below it.
        missing: {
            id = R.id.primaryLink;
            SCMTextView primaryLink = ViewBindings.findChildViewById(rootView, id);
            if (primaryLink == null) {
                break missing;
            }
            id = R.id.secondaryLink;
            SCMTextView secondaryLink = ViewBindings.findChildViewById(rootView, id);
            if (secondaryLink == null) {
                break missing;
            }
            id = R.id.footerText;
            SCMTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missing;
            }
            id = R.id.legalText;
            SCMTextView legalText = ViewBindings.findChildViewById(rootView, id);
            if (legalText == null) {
                break missing;
            }
            // The cast assumes the root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ButtonBarBinding((LinearLayout) rootView, primaryLink, secondaryLink, footerText, legalText);
        }
        // Example: if primaryLink and secondaryLink exist but footerText does not, id still holds
        // R.id.footerText, and the message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
