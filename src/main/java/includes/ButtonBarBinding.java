package includes;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMButton;

/** View binding for a two-button bar included in a form (btnNext, btnCancel); read as primary and cancel. */
public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SCMButton primaryButton;

    @NonNull
    public final SCMButton cancelButton;

    public ButtonBarBinding(LinearLayout rootView, SCMButton primaryButton, SCMButton cancelButton) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.cancelButton = cancelButton;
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
            id = R.id.btnNext;
            SCMButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missing;
            }
            id = R.id.btnCancel;
            SCMButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missing;
            }
            return new ButtonBarBinding((LinearLayout) rootView, primaryButton, cancelButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
