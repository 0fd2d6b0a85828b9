/*
 * Holds the views of the direct-debit enrolment summary. The four detail rows are
 * BottomSheetController bindings, the bottom button bar is a ButtonBarBinding, and the plain views
 * sit around them. Instances are built by passing every view to the constructor, which stores them
 * unchanged and checks nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the direct-debit enrolment summary (fragment_enroll_payment_plan_step_three). */
public final class ChoosePaymentMethodBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * The summary's two buttons are reached through bottomCTA's btnNext and btnCancel or their
     * aliases.
     */
    @NonNull
    public final ButtonBarBinding bottomCTA;

    /**
     * Typed the same as rootView; whether it is the same view depends on what the constructor is
     * given.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final CardView cvEnrollmentDetail;

    /**
     * Each row field is its own binding with its own tvTitle and tvSubtitle, so filling
     * layAccountNumber leaves the other rows untouched.
     */
    @NonNull
    public final BottomSheetController layAccountNumber;

    @NonNull
    public final LinearLayout layDirectDebit;

    @NonNull
    public final LinearLayout layDirectDebitActive;

    @NonNull
    public final BottomSheetController layPaymentMethod;

    @NonNull
    public final BottomSheetController layServiceAddress;

    @NonNull
    public final BottomSheetController layUtility;

    /**
     * tvTitle and tvSubtitle here are the screen's own heading, separate from the row bindings'
     * fields of the same names.
     */
    @NonNull
    public final SCMTextView tvSubtitle;

    @NonNull
    public final SCMTextView tvTitle;

    @NonNull
    public final SCMTextView txtEdit;

    public ChoosePaymentMethodBinding(ScrollView rootView, ButtonBarBinding bottomCTA, ScrollView scrollView, CardView cvEnrollmentDetail, BottomSheetController layAccountNumber, LinearLayout layDirectDebit, LinearLayout layDirectDebitActive, BottomSheetController layPaymentMethod, BottomSheetController layServiceAddress, BottomSheetController layUtility, SCMTextView tvSubtitle, SCMTextView tvTitle, SCMTextView txtEdit) {
        this.rootView = rootView;
        this.bottomCTA = bottomCTA;
        this.scrollView = scrollView;
        this.cvEnrollmentDetail = cvEnrollmentDetail;
        this.layAccountNumber = layAccountNumber;
        this.layDirectDebit = layDirectDebit;
        this.layDirectDebitActive = layDirectDebitActive;
        this.layPaymentMethod = layPaymentMethod;
        this.layServiceAddress = layServiceAddress;
        this.layUtility = layUtility;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.txtEdit = txtEdit;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

}
