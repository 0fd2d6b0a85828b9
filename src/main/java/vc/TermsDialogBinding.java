/*
 * Wraps the terms dialog's root layout and its single text view, both supplied by the caller; no
 * lookup or null check happens here.
 */
package vc;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the autopay terms dialog (autopay_terms_condn_dialog_fragment): the terms text. */
public final class TermsDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SCMTextView tvTermsAndConditions;

    public TermsDialogBinding(LinearLayout rootView, SCMTextView tvTermsAndConditions) {
        this.rootView = rootView;
        this.tvTermsAndConditions = tvTermsAndConditions;
    }

    /**
     * Narrows the return type to LinearLayout, the root given to the constructor.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
