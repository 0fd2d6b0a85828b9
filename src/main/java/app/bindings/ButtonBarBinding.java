/*
 * Binds an already inflated button bar: bind finds btnNext and btnCancel under the root, in that
 * order, and stores them as btnPrimary and btnSecondary; there is no inflate here, so the bar's
 * layout has to come from the screen that includes it.
 */
package app.bindings;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMButton;

/** View binding for a two-button bar included in a form (btnNext, btnCancel); read as primary and secondary. */
public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SCMButton btnPrimary;

    @NonNull
    public final SCMButton btnSecondary;

    public ButtonBarBinding(LinearLayout rootView, SCMButton btnPrimary, SCMButton btnSecondary) {
        this.rootView = rootView;
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        int id = 0;
        missing: {
            // Checked first, so when both buttons are absent the error message names btnNext, not
            // btnCancel.
            id = R.id.btnNext;
            SCMButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
            if (btnPrimary == null) {
                break missing;
            }
            id = R.id.btnCancel;
            SCMButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
            if (btnSecondary == null) {
                break missing;
            }
            // Reached only once both lookups succeed; the cast expects the bar's root to be a
            // LinearLayout.
            return new ButtonBarBinding((LinearLayout) rootView, btnPrimary, btnSecondary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
