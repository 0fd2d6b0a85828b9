package k;

import android.view.View;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import m2.ButtonBarBinding;
import vc.SelectionFieldBinding;

/**
 * View binding the callers use for two screens: the green-button usage export
 * (energy_usage_data_fragment: meter and date selectors, download button) and the payment plan
 * step one (fragment_enroll_payment_plan_step_one: amount, start date, duration, frequency, bottom
 * bar). Each constructor fills the views of its screen; the others stay null.
 */
public final class EBillingBinding implements ViewBinding {
    private final View rootView;

    // energy_usage_data_fragment
    public final SCMButton btnDownload;
    public final SelectionFieldBinding clFromDate;
    public final SelectionFieldBinding clSelectMeter;
    public final SelectionFieldBinding clTillDate;
    public final SCMTextView txtGreenButtonSubTitle;
    public final SCMTextView txtGreenButtonTitle;

    // fragment_enroll_payment_plan_step_one
    public final ButtonBarBinding bottomCTA;
    public final ScrollView scrollView;
    public final ExSCMEditText etAmountToPaid;
    public final ExSCMTextView etFrequency;
    public final ExSCMTextView etPlanDuration;
    public final ExSCMTextView etStartDate;

    /** The usage export screen; layoutVariant is the caller's tag, not needed here. */
    public EBillingBinding(CoordinatorLayout rootView, SCMButton btnDownload, SelectionFieldBinding clFromDate,
            SelectionFieldBinding clSelectMeter, SelectionFieldBinding clTillDate, SCMTextView txtGreenButtonSubTitle,
            SCMTextView txtGreenButtonTitle, int layoutVariant) {
        this.rootView = rootView;
        this.btnDownload = btnDownload;
        this.clFromDate = clFromDate;
        this.clSelectMeter = clSelectMeter;
        this.clTillDate = clTillDate;
        this.txtGreenButtonSubTitle = txtGreenButtonSubTitle;
        this.txtGreenButtonTitle = txtGreenButtonTitle;
        this.bottomCTA = null;
        this.scrollView = null;
        this.etAmountToPaid = null;
        this.etFrequency = null;
        this.etPlanDuration = null;
        this.etStartDate = null;
    }

    /** The payment plan step one; layoutVariant is the caller's tag, not needed here. */
    public EBillingBinding(ScrollView rootView, ButtonBarBinding bottomCTA, ScrollView scrollView, ExSCMEditText etAmountToPaid,
            ExSCMTextView etFrequency, ExSCMTextView etPlanDuration, ExSCMTextView etStartDate, int layoutVariant) {
        this.rootView = rootView;
        this.btnDownload = null;
        this.clFromDate = null;
        this.clSelectMeter = null;
        this.clTillDate = null;
        this.txtGreenButtonSubTitle = null;
        this.txtGreenButtonTitle = null;
        this.bottomCTA = bottomCTA;
        this.scrollView = scrollView;
        this.etAmountToPaid = etAmountToPaid;
        this.etFrequency = etFrequency;
        this.etPlanDuration = etPlanDuration;
        this.etStartDate = etStartDate;
    }

    /** A block that is only shown or hidden (the not-eligible-for-autopay card). */
    public EBillingBinding(View rootView) {
        this.rootView = rootView;
        this.btnDownload = null;
        this.clFromDate = null;
        this.clSelectMeter = null;
        this.clTillDate = null;
        this.txtGreenButtonSubTitle = null;
        this.txtGreenButtonTitle = null;
        this.bottomCTA = null;
        this.scrollView = null;
        this.etAmountToPaid = null;
        this.etFrequency = null;
        this.etPlanDuration = null;
        this.etStartDate = null;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
