/*
 * Binds the views of the guest user invite layout to final fields, so a screen can reach them
 * without repeated lookups. Each inflate overload inflates the layout unattached, adds it to the
 * parent by hand if asked, and passes it to bind. bind finds each required view in turn and wraps
 * the included button bar in its own binding. If any view is missing, bind throws a
 * NullPointerException that names it, so an instance built by bind has every looked-up view
 * non-null.
 */
package app.util2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import app.databinding.ButtonBarBinding;

/** View binding for the guest user invite screen (fragment_invite_user). */
public final class FragmentInviteUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Invite inputs, from service account through invitation date; each is required by bind.
     */
    @NonNull public final ExSCMEditText eltServiceAccount;
    @NonNull public final ExSCMEditText eltName;
    @NonNull public final ExSCMEditText eltMobileNumber;
    @NonNull public final ExSCMEditText eltUserRole;
    @NonNull public final ExSCMEditText eltEmail;
    @NonNull public final ExSCMEditText eltAccessPeriod;
    @NonNull public final ExSCMEditText eltInvitationDate;
    @NonNull public final SCMTextView resendtv;
    @NonNull public final LinearLayout tncContainer;
    @NonNull public final SCMCheckBox chkTermsAndCond;
    @NonNull public final SCMTextView tncAgreement;
    @NonNull public final SCMTextView tvTnC;
    /**
     * A nested binding for the included button bar, built from the view with id llButtonLayout;
     * the field holds that binding, not the view.
     */
    @NonNull public final ButtonBarBinding llButtonLayout;

    public FragmentInviteUserBinding(LinearLayout rootView, ExSCMEditText eltServiceAccount, ExSCMEditText eltName,
            ExSCMEditText eltMobileNumber, ExSCMEditText eltUserRole, ExSCMEditText eltEmail,
            ExSCMEditText eltAccessPeriod, ExSCMEditText eltInvitationDate, SCMTextView resendtv,
            LinearLayout tncContainer, SCMCheckBox chkTermsAndCond, SCMTextView tncAgreement, SCMTextView tvTnC,
            ButtonBarBinding llButtonLayout) {
        this.rootView = rootView;
        this.eltServiceAccount = eltServiceAccount;
        this.eltName = eltName;
        this.eltMobileNumber = eltMobileNumber;
        this.eltUserRole = eltUserRole;
        this.eltEmail = eltEmail;
        this.eltAccessPeriod = eltAccessPeriod;
        this.eltInvitationDate = eltInvitationDate;
        this.resendtv = resendtv;
        this.tncContainer = tncContainer;
        this.chkTermsAndCond = chkTermsAndCond;
        this.tncAgreement = tncAgreement;
        this.tvTnC = tvTnC;
        this.llButtonLayout = llButtonLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInviteUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInviteUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static FragmentInviteUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; with attachToParent false, inflate returns the
        // layout's own root, which bind then casts to LinearLayout.
        View root = inflater.inflate(R.layout.fragment_invite_user, parent, false);
        // A true flag with a null parent skips attaching instead of failing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInviteUserBinding bind(@NonNull View rootView) {
        // id keeps the last id tried, so after a break the exception names the view that was
        // absent.
        int id = 0;
        // Each lookup breaks out of this labelled block on null; only a run in which all thirteen
        // lookups succeed reaches the return.
        missing: {
            id = R.id.eltServiceAccount;
            ExSCMEditText eltServiceAccount = ViewBindings.findChildViewById(rootView, id);
            if (eltServiceAccount == null) break missing;
            id = R.id.eltName;
            ExSCMEditText eltName = ViewBindings.findChildViewById(rootView, id);
            if (eltName == null) break missing;
            id = R.id.eltMobileNumber;
            ExSCMEditText eltMobileNumber = ViewBindings.findChildViewById(rootView, id);
            if (eltMobileNumber == null) break missing;
            id = R.id.eltUserRole;
            ExSCMEditText eltUserRole = ViewBindings.findChildViewById(rootView, id);
            if (eltUserRole == null) break missing;
            id = R.id.eltEmail;
            ExSCMEditText eltEmail = ViewBindings.findChildViewById(rootView, id);
            if (eltEmail == null) break missing;
            id = R.id.eltAccessPeriod;
            ExSCMEditText eltAccessPeriod = ViewBindings.findChildViewById(rootView, id);
            if (eltAccessPeriod == null) break missing;
            id = R.id.eltInvitationDate;
            ExSCMEditText eltInvitationDate = ViewBindings.findChildViewById(rootView, id);
            if (eltInvitationDate == null) break missing;
            id = R.id.resendtv;
            SCMTextView resendtv = ViewBindings.findChildViewById(rootView, id);
            if (resendtv == null) break missing;
            id = R.id.tncContainer;
            LinearLayout tncContainer = ViewBindings.findChildViewById(rootView, id);
            if (tncContainer == null) break missing;
            id = R.id.chkTermsAndCond;
            SCMCheckBox chkTermsAndCond = ViewBindings.findChildViewById(rootView, id);
            if (chkTermsAndCond == null) break missing;
            id = R.id.tncAgreement;
            SCMTextView tncAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tncAgreement == null) break missing;
            id = R.id.tvTnC;
            SCMTextView tvTnC = ViewBindings.findChildViewById(rootView, id);
            if (tvTnC == null) break missing;
            id = R.id.llButtonLayout;
            // Kept as a plain View and handed to ButtonBarBinding.bind at the return, so the
            // stored field is that nested binding.
            View llButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (llButtonLayout == null) break missing;
            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentInviteUserBinding((LinearLayout) rootView, eltServiceAccount, eltName, eltMobileNumber,
                    eltUserRole, eltEmail, eltAccessPeriod, eltInvitationDate, resendtv, tncContainer, chkTermsAndCond,
                    tncAgreement, tvTnC, ButtonBarBinding.bind(llButtonLayout));
        }
        // Example: without the terms checkbox, the block breaks with id equal to
        // R.id.chkTermsAndCond, and the message ends with a name of the form
        // package:id/chkTermsAndCond.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
