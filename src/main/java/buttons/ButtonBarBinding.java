/*
 * Binds the same btnNext/btnCancel bar as the buttonbar package's class but names the forward
 * button btnUpdate; the security question dialog binding holds one of these. bind succeeds only
 * when both children exist.
 */
package buttons;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMButton;

/** View binding for a two-button bar included in a form (btnNext, btnCancel); the forward button updates. */
public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SCMButton btnUpdate;

    @NonNull
    public final SCMButton btnCancel;

    public ButtonBarBinding(LinearLayout rootView, SCMButton btnUpdate, SCMButton btnCancel) {
        this.rootView = rootView;
        this.btnUpdate = btnUpdate;
        this.btnCancel = btnCancel;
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
            // findChildViewById searches the views below rootView, not rootView itself, so the
            // bar's root must contain both buttons.
            id = R.id.btnNext;
            SCMButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdate == null) {
                break missing;
            }
            id = R.id.btnCancel;
            SCMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missing;
            }
            // The cast assumes the bar's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ButtonBarBinding((LinearLayout) rootView, btnUpdate, btnCancel);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
