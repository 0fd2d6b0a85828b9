/*
 * Holds references to the views of a payment screen so callers can reach them without looking each
 * one up: a bottom bar binding, the terms check box, a scroll container, an amount field, a
 * gateway container, four txtV text views and several labels. The constructor only stores what it
 * is given, and getRoot hands back the root layout. The class does no view lookup itself, so
 * whoever constructs it must pass views that were already found.
 */
package app.forms;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import app.bindings.ButtonBarBinding;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

/** View binding for the make payment screen (fragment_make_payment): amount choices and field, payment gateway, date, terms and bottom bar. */
public final class EnergyAssistanceFormData implements ViewBinding {
    /**
     * The root is kept private and reached only through getRoot, as the ViewBinding interface
     * expects.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ButtonBarBinding bottomCTA;

    @NonNull
    public final SCMCheckBox chkTermsAndCond;

    /** The terms check box the payment needs ticked ({@link #chkTermsAndCond}). */
    @NonNull
    public SCMCheckBox getAgreeCheckBox() {
        // Returns the same instance as the public field, so checked state or text set through
        // either reference is shared.
        return chkTermsAndCond;
    }

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final ExSCMEditText edtPrepaidAmount;

    @NonNull
    public final CoordinatorLayout layMainContainerView;

    @NonNull
    public final LinearLayout rdoGateWayId;

    @NonNull
    public final SCMTextView txtPaymentAmount;

    @NonNull
    public final SCMTextView txtPaymentAmountlabel;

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

    @NonNull
    public final SCMTextView txtdatelabel;

    @NonNull
    public final SCMTextView txtpaymentlable;

    public EnergyAssistanceFormData(CoordinatorLayout rootView, ButtonBarBinding bottomCTA, SCMCheckBox chkTermsAndCond, ScrollView scrollContainer, ExSCMEditText edtPrepaidAmount, CoordinatorLayout layMainContainerView, LinearLayout rdoGateWayId, SCMTextView txtPaymentAmount, SCMTextView txtPaymentAmountlabel, SCMTextView txtV100, SCMTextView txtV1000, SCMTextView txtV2000, SCMTextView txtV500, SCMTextView txtVDateId, SCMTextView txtdatelabel, SCMTextView txtpaymentlable) {
        this.rootView = rootView;
        this.bottomCTA = bottomCTA;
        this.chkTermsAndCond = chkTermsAndCond;
        this.scrollContainer = scrollContainer;
        this.edtPrepaidAmount = edtPrepaidAmount;
        this.layMainContainerView = layMainContainerView;
        this.rdoGateWayId = rdoGateWayId;
        this.txtPaymentAmount = txtPaymentAmount;
        this.txtPaymentAmountlabel = txtPaymentAmountlabel;
        this.txtV100 = txtV100;
        this.txtV1000 = txtV1000;
        this.txtV2000 = txtV2000;
        this.txtV500 = txtV500;
        this.txtVDateId = txtVDateId;
        this.txtdatelabel = txtdatelabel;
        this.txtpaymentlable = txtpaymentlable;
    }

    /**
     * The return type is narrowed to CoordinatorLayout, so callers need no cast to use
     * layout-specific methods.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
