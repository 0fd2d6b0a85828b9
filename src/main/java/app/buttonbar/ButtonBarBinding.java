/*
 * Binds an existing two-button bar layout. bind looks up each button under the given root in turn.
 * When both are found it builds the binding with the root as a LinearLayout; otherwise it throws,
 * naming the first id that was not found.
 */
package app.buttonbar;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMButton;

/** View binding for a two-button bar included in a form (btnNext, btnCancel); the forward button continues. */
public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SCMButton btnContinue;

    @NonNull
    public final SCMButton btnCancel;

    public ButtonBarBinding(LinearLayout rootView, SCMButton btnContinue, SCMButton btnCancel) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so that after a break the error names the view that was
        // missing.
        int id = 0;
        // Leaving this labelled block early through break skips the return and reaches the
        // exception; success leaves only through the return.
        missing: {
            // The continue button is read from the view with id btnNext.
            id = R.id.btnNext;
            SCMButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missing;
            }
            id = R.id.btnCancel;
            SCMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missing;
            }
            // The cast requires the bound root to be a LinearLayout; any other root throws
            // ClassCastException.
            return new ButtonBarBinding((LinearLayout) rootView, btnContinue, btnCancel);
        }
        // getResourceName gives the package-qualified name in the form package:id/entry, for
        // example ending in id/btnCancel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
