package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMButton;

/** View binding for a two-button bar included in a form (btnNext, btnCancel); the forward button is read as primaryButton or nextButton, the other as secondaryButton or backButton. */
public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SCMButton primaryButton;

    @NonNull
    public final SCMButton secondaryButton;

    @NonNull
    public final SCMButton nextButton;

    @NonNull
    public final SCMButton backButton;

    public ButtonBarBinding(LinearLayout rootView, SCMButton primaryButton, SCMButton secondaryButton, SCMButton nextButton, SCMButton backButton) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.nextButton = nextButton;
        this.backButton = backButton;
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
            SCMButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missing;
            }
            id = R.id.btnNext;
            SCMButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missing;
            }
            id = R.id.btnCancel;
            SCMButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missing;
            }
            return new ButtonBarBinding((LinearLayout) rootView, primaryButton, secondaryButton, nextButton, backButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
