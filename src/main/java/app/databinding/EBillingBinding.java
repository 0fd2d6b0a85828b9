/*
 * Serves two layouts with one class. inflate builds e_billing and goes through the private
 * bindList, which keeps only the recycler view. The public bind expects a pre-login payment root
 * and keeps its account and phone fields, terms link and button bar. Which fields are set depends
 * on the path taken. Code reading recyclerView must get its binding from inflate, and code reading
 * the form fields must get it from bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

/**
 * View binding the callers use for two layouts: the e-bill list (e_billing) and the pre-login payment step one (fragment_prelogin_payments_step_one).
 * Each constructor fills the views of its layout; the others stay null.
 */
public final class EBillingBinding implements ViewBinding {
    /**
     * Set on both paths, so getRoot works whichever layout was bound.
     */
    private final View rootView;

    // the e-bill list
    public final RecyclerView recyclerView;

    // the pre-login payment step one: account and phone fields, terms link and bottom bar
    public final ButtonBarBinding bottomCTA;
    public final ExSCMEditText icvAccountNumberPreLogin;
    public final ExSCMEditText icvPhoneNumberPreLogin;
    public final SCMTextView tvTnC;

    /** The e-bill list */
    public EBillingBinding(View rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        // The form fields are null on this path, so touching bottomCTA after inflate throws
        // NullPointerException.
        this.bottomCTA = null;
        this.icvAccountNumberPreLogin = null;
        this.icvPhoneNumberPreLogin = null;
        this.tvTnC = null;
    }

    /** The pre-login payment step one: account and phone fields, terms link and bottom bar */
    public EBillingBinding(View rootView, ButtonBarBinding bottomCTA, ExSCMEditText icvAccountNumberPreLogin, ExSCMEditText icvPhoneNumberPreLogin, SCMTextView tvTnC) {
        this.rootView = rootView;
        // recyclerView is null here, so list code must not receive a binding made by bind.
        this.recyclerView = null;
        this.bottomCTA = bottomCTA;
        this.icvAccountNumberPreLogin = icvAccountNumberPreLogin;
        this.icvPhoneNumberPreLogin = icvPhoneNumberPreLogin;
        this.tvTnC = tvTnC;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EBillingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EBillingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    /** Inflates e_billing. */
    @NonNull
    public static EBillingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always e_billing, so this path never produces the pre-login form. Attach stays false so
        // bindList gets the new root, and addView attaches it when asked.
        View root = inflater.inflate(R.layout.e_billing, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // Calls bindList so only recyclerView is required of e_billing; bind would demand the
        // form's views as well.
        return bindList(root);
    }

    /** Binds the e-bill list. */
    @NonNull
    private static EBillingBinding bindList(@NonNull View rootView) {
        int id = 0;
        missing: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missing;
            }
            // The (View) cast changes nothing, so any root type is accepted.
            return new EBillingBinding((View) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Binds the pre-login payment step one: account and phone fields, terms link and bottom bar. */
    @NonNull
    public static EBillingBinding bind(@NonNull View rootView) {
        // Holds each id as it is tried, so the message names the first missing view in the order
        // bottomCTA, icvAccountNumberPreLogin, icvPhoneNumberPreLogin, tvTnC.
        int id = 0;
        missing: {
            id = R.id.bottomCTA;
            View bottomCTAView = ViewBindings.findChildViewById(rootView, id);
            if (bottomCTAView == null) {
                break missing;
            }
            // The bar is bound before the other lookups, so a missing btnNext or btnCancel throws
            // from ButtonBarBinding.bind naming that button, even if later views are also absent.
            ButtonBarBinding bottomCTA = ButtonBarBinding.bind(bottomCTAView);
            id = R.id.icvAccountNumberPreLogin;
            ExSCMEditText icvAccountNumberPreLogin = ViewBindings.findChildViewById(rootView, id);
            if (icvAccountNumberPreLogin == null) {
                break missing;
            }
            id = R.id.icvPhoneNumberPreLogin;
            ExSCMEditText icvPhoneNumberPreLogin = ViewBindings.findChildViewById(rootView, id);
            if (icvPhoneNumberPreLogin == null) {
                break missing;
            }
            id = R.id.tvTnC;
            SCMTextView tvTnC = ViewBindings.findChildViewById(rootView, id);
            if (tvTnC == null) {
                break missing;
            }
            // Goes to the form constructor, which leaves recyclerView null.
            return new EBillingBinding((View) rootView, bottomCTA, icvAccountNumberPreLogin, icvPhoneNumberPreLogin, tvTnC);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
