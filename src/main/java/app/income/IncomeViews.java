/*
 * Holds the views of a payment screen that also shows account details and contact fields: a bottom
 * bar binding, the terms check box, a scroll container, amount, email and phone edit fields, four
 * ExSCMTextView detail fields, a gateway container and four txtV text views. The constructor
 * stores each reference as given and does no lookup, so the caller must find every view first.
 * getRoot returns the root CoordinatorLayout, and two getters both return the terms check box.
 */
package app.income;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import buttonbar.ButtonBarBinding;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

/** View binding for the pre-login make payment screen (prelogin_fragment_make_payment): account details, amount choices, contact fields, terms and bottom bar. */
public final class IncomeViews implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ButtonBarBinding bottomCTA;

    @NonNull
    public final SCMCheckBox chkTermsAndCond;

    /** The terms check box the payment needs ticked ({@link #chkTermsAndCond}). */
    @NonNull
    public SCMCheckBox getAgreeCheckBox() {
        // Same object as the public field, so checked state or text set here also shows through
        // chkTermsAndCond.
        return chkTermsAndCond;
    }

    /** The disclaimer's text: the terms check box's label. */
    @NonNull
    public SCMCheckBox getDisclaimerText() {
        // Returns the check box itself, not a separate text view, so setting the disclaimer text
        // changes the label of the same box that getAgreeCheckBox returns.
        return chkTermsAndCond;
    }

    @NonNull
    public final ScrollView container;

    @NonNull
    public final ExSCMEditText edtPrepaidAmount;

    @NonNull
    public final ExSCMEditText icvPreLoginPaymentsEmailAddress;

    @NonNull
    public final ExSCMEditText icvPreLoginPaymentsPrimaryPhone;

    /**
     * The account, name, balance and meter fields use ExSCMTextView, a different widget type from
     * the ExSCMEditText used for the amount, email and phone fields.
     */
    @NonNull
    public final ExSCMTextView icvaccountNumberAddress;

    @NonNull
    public final ExSCMTextView icvconsumerName;

    @NonNull
    public final ExSCMTextView icvcurrentbalance;

    @NonNull
    public final ExSCMTextView icvmeterstatus;

    @NonNull
    public final CoordinatorLayout layMainContainerView;

    @NonNull
    public final LinearLayout rdoGateWayId;

    @NonNull
    public final SCMTextView txtV100;

    @NonNull
    public final SCMTextView txtV1000;

    @NonNull
    public final SCMTextView txtV2000;

    @NonNull
    public final SCMTextView txtV500;

    @NonNull
    public final SCMTextView txtVDateId;

    public IncomeViews(CoordinatorLayout rootView, ButtonBarBinding bottomCTA, SCMCheckBox chkTermsAndCond, ScrollView container, ExSCMEditText edtPrepaidAmount, ExSCMEditText icvPreLoginPaymentsEmailAddress, ExSCMEditText icvPreLoginPaymentsPrimaryPhone, ExSCMTextView icvaccountNumberAddress, ExSCMTextView icvconsumerName, ExSCMTextView icvcurrentbalance, ExSCMTextView icvmeterstatus, CoordinatorLayout layMainContainerView, LinearLayout rdoGateWayId, SCMTextView txtV100, SCMTextView txtV1000, SCMTextView txtV2000, SCMTextView txtV500, SCMTextView txtVDateId) {
        this.rootView = rootView;
        this.bottomCTA = bottomCTA;
        this.chkTermsAndCond = chkTermsAndCond;
        this.container = container;
        this.edtPrepaidAmount = edtPrepaidAmount;
        this.icvPreLoginPaymentsEmailAddress = icvPreLoginPaymentsEmailAddress;
        this.icvPreLoginPaymentsPrimaryPhone = icvPreLoginPaymentsPrimaryPhone;
        this.icvaccountNumberAddress = icvaccountNumberAddress;
        this.icvconsumerName = icvconsumerName;
        this.icvcurrentbalance = icvcurrentbalance;
        this.icvmeterstatus = icvmeterstatus;
        this.layMainContainerView = layMainContainerView;
        this.rdoGateWayId = rdoGateWayId;
        this.txtV100 = txtV100;
        this.txtV1000 = txtV1000;
        this.txtV2000 = txtV2000;
        this.txtV500 = txtV500;
        this.txtVDateId = txtVDateId;
    }

    /**
     * The return type is narrowed to CoordinatorLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
