/*
 * Gives the bank account form's code typed access to its views: text inputs for account and
 * routing numbers, pickers, check boxes, billing address fields and a fee label. The constructor
 * stores each argument in the same-named final field, and getRoot returns rootView, the ScrollView
 * root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import app.databinding.ButtonBarBinding;

/** View binding for the bank account form (fragment_bank_detail). */
public final class FragmentBankDetailBinding implements ViewBinding {
    /**
     * rootView is private and reached only through getRoot, while scrollView is kept as its own
     * public field.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ScrollView scrollView;

    /**
     * The billing name and address inputs are separate fields from the account holder name input.
     */
    @NonNull
    public final ExSCMEditText billingAddress;

    @NonNull
    public final ExSCMEditText billingFirstName;

    @NonNull
    public final ExSCMEditText billingLastName;

    @NonNull
    public final SCMCheckBox cbMakeDefaultMethod;

    @NonNull
    public final SCMCheckBox cbRememberMeBank;

    @NonNull
    public final ExSCMEditText eltAccountHolderName;

    @NonNull
    public final ExSCMEditText eltBankAccountNumber;

    /**
     * The account type, bank name and ownership type are ExSCMTextView, display fields, not
     * ExSCMEditText inputs like the number fields.
     */
    @NonNull
    public final ExSCMTextView eltBankAccountType;

    @NonNull
    public final ExSCMTextView eltBankName1;

    @NonNull
    public final ExSCMEditText eltConfirmBankAccountNumber;

    @NonNull
    public final ExSCMEditText eltConfirmRoutingNumber;

    @NonNull
    public final ExSCMTextView eltOwnerShipTypeType;

    @NonNull
    public final ExSCMEditText eltRoutingNumber;

    @NonNull
    public final ExSCMEditText icvBillingAddressCity;

    @NonNull
    public final ExSCMEditText icvBillingAddressCityZipCode;

    @NonNull
    public final ExSCMEditText icvBillingAddressState;

    @NonNull
    public final LinearLayout llBillingAddress;

    /**
     * llButtonLayout is a nested binding, not a View; its own views, and its root through getRoot,
     * are reached through it.
     */
    @NonNull
    public final ButtonBarBinding llButtonLayout;

    /**
     * tvProcessingFee is an SCMTextView, a display label rather than an input.
     */
    @NonNull
    public final SCMTextView tvProcessingFee;

    /**
     * Many parameters share a type (eleven are ExSCMEditText), so a caller that swaps two still
     * compiles but wires the wrong views. Keep the argument order in step with the fields when
     * adding a view.
     */
    public FragmentBankDetailBinding(ScrollView rootView, ScrollView scrollView, ExSCMEditText billingAddress, ExSCMEditText billingFirstName, ExSCMEditText billingLastName, SCMCheckBox cbMakeDefaultMethod, SCMCheckBox cbRememberMeBank, ExSCMEditText eltAccountHolderName, ExSCMEditText eltBankAccountNumber, ExSCMTextView eltBankAccountType, ExSCMTextView eltBankName1, ExSCMEditText eltConfirmBankAccountNumber, ExSCMEditText eltConfirmRoutingNumber, ExSCMTextView eltOwnerShipTypeType, ExSCMEditText eltRoutingNumber, ExSCMEditText icvBillingAddressCity, ExSCMEditText icvBillingAddressCityZipCode, ExSCMEditText icvBillingAddressState, LinearLayout llBillingAddress, ButtonBarBinding llButtonLayout, SCMTextView tvProcessingFee) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.billingAddress = billingAddress;
        this.billingFirstName = billingFirstName;
        this.billingLastName = billingLastName;
        this.cbMakeDefaultMethod = cbMakeDefaultMethod;
        this.cbRememberMeBank = cbRememberMeBank;
        this.eltAccountHolderName = eltAccountHolderName;
        this.eltBankAccountNumber = eltBankAccountNumber;
        this.eltBankAccountType = eltBankAccountType;
        this.eltBankName1 = eltBankName1;
        this.eltConfirmBankAccountNumber = eltConfirmBankAccountNumber;
        this.eltConfirmRoutingNumber = eltConfirmRoutingNumber;
        this.eltOwnerShipTypeType = eltOwnerShipTypeType;
        this.eltRoutingNumber = eltRoutingNumber;
        this.icvBillingAddressCity = icvBillingAddressCity;
        this.icvBillingAddressCityZipCode = icvBillingAddressCityZipCode;
        this.icvBillingAddressState = icvBillingAddressState;
        this.llBillingAddress = llBillingAddress;
        this.llButtonLayout = llButtonLayout;
        this.tvProcessingFee = tvProcessingFee;
    }

    /**
     * Required by ViewBinding; returns the root ScrollView passed to the constructor.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

}
