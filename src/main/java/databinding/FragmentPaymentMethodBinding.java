/*
 * Binds fragment_payment_method, a form rooted in a ScrollView: inflate builds the tree, and bind
 * looks up fifteen views by id in a fixed order and passes them with the root to the constructor.
 * Several fields are aliases: radioDateOfBirth, dobRadioButton and rbDob are all found under
 * R.id.radioDateOfBirth, and radioAbn and rbAbn under R.id.radioAbn, so each group names one view.
 * bind throws a NullPointerException naming the first id it cannot find, so every looked-up view
 * must exist in the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

/** View binding for the direct debit form (fragment_payment_method): account holder type, customer name, post code, date of birth (also read as dobRadioButton, rbDob) or ABN (rbAbn), submit, and the list below. */
public final class FragmentPaymentMethodBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final SCMTextView infoText;

    @NonNull
    public final IconTextView infoIcon;

    @NonNull
    public final ExSCMEditText eltCustomerName;

    @NonNull
    public final ExSCMEditText eltPostCode;

    /**
     * The same view as dobRadioButton and rbDob, so a listener or checked state set through any
     * one of the three applies to all of them.
     */
    @NonNull
    public final SCMRadioButton radioDateOfBirth;

    /**
     * The same view as rbAbn, since both are looked up under R.id.radioAbn.
     */
    @NonNull
    public final SCMRadioButton radioAbn;

    @NonNull
    public final ExSCMEditText eltDateOfBirth;

    @NonNull
    public final ExSCMEditText eltABN;

    @NonNull
    public final SCMButton submitButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SCMRadioButton dobRadioButton;

    @NonNull
    public final SCMRadioButton rbDob;

    @NonNull
    public final SCMRadioButton rbAbn;

    /**
     * rbIndividual and rbBusiness have ids of their own, unlike the date-of-birth and ABN aliases.
     */
    @NonNull
    public final SCMRadioButton rbIndividual;

    @NonNull
    public final SCMRadioButton rbBusiness;

    /**
     * Stores each view unchanged; many parameters share the SCMRadioButton or ExSCMEditText type,
     * so two swapped arguments still compile, and bind passes them in field order.
     */
    public FragmentPaymentMethodBinding(ScrollView rootView, SCMTextView infoText, IconTextView infoIcon, ExSCMEditText eltCustomerName, ExSCMEditText eltPostCode, SCMRadioButton radioDateOfBirth, SCMRadioButton radioAbn, ExSCMEditText eltDateOfBirth, ExSCMEditText eltABN, SCMButton submitButton, RecyclerView recyclerView, SCMRadioButton dobRadioButton, SCMRadioButton rbDob, SCMRadioButton rbAbn, SCMRadioButton rbIndividual, SCMRadioButton rbBusiness) {
        this.rootView = rootView;
        this.infoText = infoText;
        this.infoIcon = infoIcon;
        this.eltCustomerName = eltCustomerName;
        this.eltPostCode = eltPostCode;
        this.radioDateOfBirth = radioDateOfBirth;
        this.radioAbn = radioAbn;
        this.eltDateOfBirth = eltDateOfBirth;
        this.eltABN = eltABN;
        this.submitButton = submitButton;
        this.recyclerView = recyclerView;
        this.dobRadioButton = dobRadioButton;
        this.rbDob = rbDob;
        this.rbAbn = rbAbn;
        this.rbIndividual = rbIndividual;
        this.rbBusiness = rbBusiness;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only supplies layout params; the view is
        // added by hand only when attachToParent is true and a parent is given, then bound.
        View root = inflater.inflate(R.layout.fragment_payment_method, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaymentMethodBinding bind(@NonNull View rootView) {
        int id = 0;
        // Every lookup sets id before searching, so leaving this block by break keeps id at the
        // lookup that failed; the views are checked in constructor order.
        missing: {
            id = R.id.infoText;
            SCMTextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missing;
            }
            id = R.id.infoIcon;
            IconTextView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missing;
            }
            id = R.id.eltCustomerName;
            ExSCMEditText eltCustomerName = ViewBindings.findChildViewById(rootView, id);
            if (eltCustomerName == null) {
                break missing;
            }
            id = R.id.eltPostCode;
            ExSCMEditText eltPostCode = ViewBindings.findChildViewById(rootView, id);
            if (eltPostCode == null) {
                break missing;
            }
            id = R.id.radioDateOfBirth;
            SCMRadioButton radioDateOfBirth = ViewBindings.findChildViewById(rootView, id);
            if (radioDateOfBirth == null) {
                break missing;
            }
            id = R.id.radioAbn;
            SCMRadioButton radioAbn = ViewBindings.findChildViewById(rootView, id);
            if (radioAbn == null) {
                break missing;
            }
            id = R.id.eltDateOfBirth;
            ExSCMEditText eltDateOfBirth = ViewBindings.findChildViewById(rootView, id);
            if (eltDateOfBirth == null) {
                break missing;
            }
            id = R.id.eltABN;
            ExSCMEditText eltABN = ViewBindings.findChildViewById(rootView, id);
            if (eltABN == null) {
                break missing;
            }
            id = R.id.submitButton;
            SCMButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missing;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missing;
            }
            // Repeats the R.id.radioDateOfBirth lookup instead of using a new id: dobRadioButton,
            // and rbDob below, receive the view already held in radioDateOfBirth, so these null
            // checks cannot fail once that first one passed.
            id = R.id.radioDateOfBirth;
            SCMRadioButton dobRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (dobRadioButton == null) {
                break missing;
            }
            id = R.id.radioDateOfBirth;
            SCMRadioButton rbDob = ViewBindings.findChildViewById(rootView, id);
            if (rbDob == null) {
                break missing;
            }
            // Repeats the R.id.radioAbn lookup, so rbAbn is the view already held in radioAbn.
            id = R.id.radioAbn;
            SCMRadioButton rbAbn = ViewBindings.findChildViewById(rootView, id);
            if (rbAbn == null) {
                break missing;
            }
            id = R.id.rbIndividual;
            SCMRadioButton rbIndividual = ViewBindings.findChildViewById(rootView, id);
            if (rbIndividual == null) {
                break missing;
            }
            id = R.id.rbBusiness;
            SCMRadioButton rbBusiness = ViewBindings.findChildViewById(rootView, id);
            if (rbBusiness == null) {
                break missing;
            }
            // The cast requires the layout root to be a ScrollView; any other root type throws
            // ClassCastException here.
            return new FragmentPaymentMethodBinding((ScrollView) rootView, infoText, infoIcon, eltCustomerName, eltPostCode, radioDateOfBirth, radioAbn, eltDateOfBirth, eltABN, submitButton, recyclerView, dobRadioButton, rbDob, rbAbn, rbIndividual, rbBusiness);
        }
        // Reached only through a break: a form without the post code field arrives with id =
        // R.id.eltPostCode, and getResourceName gives the full name ending in id/eltPostCode for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
