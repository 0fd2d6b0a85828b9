/*
 * Binds a label and value pair in two ways: bind looks both text views up under the given root and
 * wraps them, while the constructor takes views already found. bind checks txtLabel before
 * txtValue, so when both are missing the error names txtLabel.
 */
package vc;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for an included selection field (label and value), e.g. the meter and date selectors of the usage export. */
public final class SelectionFieldBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SCMTextView txtLabel;

    @NonNull
    public final SCMTextView txtValue;

    public SelectionFieldBinding(ConstraintLayout rootView, SCMTextView txtLabel, SCMTextView txtValue) {
        this.rootView = rootView;
        this.txtLabel = txtLabel;
        this.txtValue = txtValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectionFieldBinding bind(@NonNull View rootView) {
        // After a break, id still holds the id of the lookup that failed, so the error below names
        // the view that was not found.
        int id = 0;
        // The labelled block lets either failed lookup jump to the single error path below without
        // a flag.
        missing: {
            id = R.id.txtLabel;
            SCMTextView txtLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtLabel == null) {
                break missing;
            }
            id = R.id.txtValue;
            SCMTextView txtValue = ViewBindings.findChildViewById(rootView, id);
            if (txtValue == null) {
                break missing;
            }
            // The cast assumes the root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new SelectionFieldBinding((ConstraintLayout) rootView, txtLabel, txtValue);
        }
        // The full resource name of the missing id goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
