/*
 * Binds a two-button bar from its root. bind finds btnNext and btnCancel, and the constructor
 * fills every alias field from those two. A listener set through primaryButton is therefore the
 * one on btnNext.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMButton;

/**
 * View binding for a two-button bar included in a form (btnNext, btnCancel). Callers name the forward button
 * btnNext, primaryButton or nextButton, and the other btnCancel, secondaryButton, backButton or cancelButton.
 */
public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SCMButton btnNext;

    @NonNull
    public final SCMButton btnCancel;

    /**
     * Each alias points at the same object as btnNext or btnCancel; none is a separate view or
     * looked up on its own.
     */
    @NonNull
    public final SCMButton primaryButton;

    @NonNull
    public final SCMButton nextButton;

    @NonNull
    public final SCMButton secondaryButton;

    @NonNull
    public final SCMButton backButton;

    @NonNull
    public final SCMButton cancelButton;

    /**
     * Only two views come in; the five alias fields are filled from them, so passing a different
     * pair changes every name at once.
     */
    public ButtonBarBinding(LinearLayout rootView, SCMButton btnNext, SCMButton btnCancel) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.btnCancel = btnCancel;
        this.primaryButton = btnNext;
        this.nextButton = btnNext;
        this.secondaryButton = btnCancel;
        this.backButton = btnCancel;
        this.cancelButton = btnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        // Tracks the id in progress, so a missing btnNext is reported before btnCancel is ever
        // looked up.
        int id = 0;
        missing: {
            id = R.id.btnNext;
            SCMButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missing;
            }
            id = R.id.btnCancel;
            SCMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missing;
            }
            // The cast needs the bar's root to be a LinearLayout, or it throws ClassCastException.
            return new ButtonBarBinding((LinearLayout) rootView, btnNext, btnCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
