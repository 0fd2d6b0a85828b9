package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the MFA-failed screen (fragment_mfa_failed): message, error text and back button. */
public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SCMButton btnBack;

    @NonNull
    public final SCMTextView tvErrorMessage;

    @NonNull
    public final SCMTextView tvMessage;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public ButtonBarBinding(LinearLayout rootView, SCMButton btnBack, SCMTextView tvErrorMessage, SCMTextView tvMessage, int layoutVariant) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvErrorMessage = tvErrorMessage;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
