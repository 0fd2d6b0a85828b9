/*
 * Inflates fragment_billing_history or binds an existing root, looks up ten views by id and keeps
 * them as public fields. The two shorter inflate overloads pass attach false, the three-argument
 * one inflates and then calls bind, and bind checks each id in a fixed order, returning a binding
 * only when every view was found and otherwise throwing a NullPointerException that names the
 * first missing resource.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.SegmentedGroup;

/** View binding for the billing history screen (fragment_billing_history): tabs, filter, disclaimer and list. */
public final class ChoosePaymentMethodBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final SegmentedGroup segmentGroup;

    @NonNull
    public final SCMRadioButton rbBills;

    @NonNull
    public final SCMRadioButton rbPayments;

    @NonNull
    public final SCMRadioButton rbStatement;

    @NonNull
    public final SCMRadioButton rbTranscations;

    @NonNull
    public final IconTextView iconFilter;

    @NonNull
    public final SCMTextView tvDisclaimer;

    @NonNull
    public final CardView cvBillingHistory;

    @NonNull
    public final SCMButton btnPayBill;

    @NonNull
    public final RecyclerView rcvBillingHistory;

    /**
     * Stores the views without checking them; bind is the path that makes sure none is null.
     */
    public ChoosePaymentMethodBinding(CoordinatorLayout rootView, SegmentedGroup segmentGroup, SCMRadioButton rbBills, SCMRadioButton rbPayments, SCMRadioButton rbStatement, SCMRadioButton rbTranscations, IconTextView iconFilter, SCMTextView tvDisclaimer, CardView cvBillingHistory, SCMButton btnPayBill, RecyclerView rcvBillingHistory) {
        this.rootView = rootView;
        this.segmentGroup = segmentGroup;
        this.rbBills = rbBills;
        this.rbPayments = rbPayments;
        this.rbStatement = rbStatement;
        this.rbTranscations = rbTranscations;
        this.iconFilter = iconFilter;
        this.tvDisclaimer = tvDisclaimer;
        this.cvBillingHistory = cvBillingHistory;
        this.btnPayBill = btnPayBill;
        this.rcvBillingHistory = rcvBillingHistory;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChoosePaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root view is inflated with no parent to build its layout parameters
        // from, and it is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChoosePaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The parent only supplies layout parameters here; the view is not added to it.
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static ChoosePaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding by hand means bind always receives the layout's own root
        // view; with a null parent, attachToParent has no effect.
        View root = inflater.inflate(R.layout.fragment_billing_history, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChoosePaymentMethodBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so that after a break the throw below reports
        // the view that failed.
        int id = 0;
        missing: {
            // Checks run in constructor-argument order and stop at the first miss: if rbBills and
            // iconFilter were both absent, id would still hold rbBills at the break, so only
            // rbBills is named.
            id = R.id.segmentGroup;
            // ViewBindings.findChildViewById searches the root's descendants through its children,
            // not the root view itself.
            SegmentedGroup segmentGroup = ViewBindings.findChildViewById(rootView, id);
            if (segmentGroup == null) {
                break missing;
            }
            id = R.id.rbBills;
            SCMRadioButton rbBills = ViewBindings.findChildViewById(rootView, id);
            if (rbBills == null) {
                break missing;
            }
            id = R.id.rbPayments;
            SCMRadioButton rbPayments = ViewBindings.findChildViewById(rootView, id);
            if (rbPayments == null) {
                break missing;
            }
            id = R.id.rbStatement;
            SCMRadioButton rbStatement = ViewBindings.findChildViewById(rootView, id);
            if (rbStatement == null) {
                break missing;
            }
            id = R.id.rbTranscations;
            SCMRadioButton rbTranscations = ViewBindings.findChildViewById(rootView, id);
            if (rbTranscations == null) {
                break missing;
            }
            id = R.id.iconFilter;
            IconTextView iconFilter = ViewBindings.findChildViewById(rootView, id);
            if (iconFilter == null) {
                break missing;
            }
            id = R.id.tvDisclaimer;
            SCMTextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (tvDisclaimer == null) {
                break missing;
            }
            id = R.id.cvBillingHistory;
            CardView cvBillingHistory = ViewBindings.findChildViewById(rootView, id);
            if (cvBillingHistory == null) {
                break missing;
            }
            id = R.id.btnPayBill;
            SCMButton btnPayBill = ViewBindings.findChildViewById(rootView, id);
            if (btnPayBill == null) {
                break missing;
            }
            id = R.id.rcvBillingHistory;
            RecyclerView rcvBillingHistory = ViewBindings.findChildViewById(rootView, id);
            if (rcvBillingHistory == null) {
                break missing;
            }
            // Reached only when all ten lookups succeed; the cast expects the layout's root to be
            // a CoordinatorLayout, else a ClassCastException is thrown.
            return new ChoosePaymentMethodBinding((CoordinatorLayout) rootView, segmentGroup, rbBills, rbPayments, rbStatement, rbTranscations, iconFilter, tvDisclaimer, cvBillingHistory, btnPayBill, rcvBillingHistory);
        }
        // getResourceName gives the id's full package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
