/*
 * Collects the choose-payment-method screen's views for the fragment that drives it: a payment
 * method list inside a scroll container, several tappable texts, an info icon and a continue
 * button. The constructor stores them once, and getRoot returns the CoordinatorLayout root. Which
 * of these views are visible is decided by the fragment, not here.
 */
package bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the choose-payment-method screen (fragment_choose_payment_method). */
public final class FragmentPaymentMethodBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * The choose and add fields are SCMTextViews, not buttons, despite their btn names, so click
     * handling is attached to a text view.
     */
    @NonNull
    public final SCMTextView btnAddANewPaymentMethod;

    @NonNull
    public final SCMTextView btnChooseANewPaymentMethod;

    @NonNull
    public final SCMTextView btnChooseNewPaymentMethod;

    @NonNull
    public final SCMButton btnContinue;

    @NonNull
    public final SCMTextView btnManagePaymentMethod;

    @NonNull
    public final IconTextView infoIcon;

    @NonNull
    public final SCMTextView nocardAdded;

    @NonNull
    public final NestedScrollView paymentMethodContainer;

    /**
     * Stored without an adapter or layout manager; the screen must set both before any rows
     * appear.
     */
    @NonNull
    public final RecyclerView rcvPaymentMethod;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public FragmentPaymentMethodBinding(CoordinatorLayout rootView, SCMTextView btnAddANewPaymentMethod, SCMTextView btnChooseANewPaymentMethod, SCMTextView btnChooseNewPaymentMethod, SCMButton btnContinue, SCMTextView btnManagePaymentMethod, IconTextView infoIcon, SCMTextView nocardAdded, NestedScrollView paymentMethodContainer, RecyclerView rcvPaymentMethod, int layoutVariant) {
        // layoutVariant is not stored, so two bindings built with different tags cannot be told
        // apart afterwards.
        this.rootView = rootView;
        this.btnAddANewPaymentMethod = btnAddANewPaymentMethod;
        this.btnChooseANewPaymentMethod = btnChooseANewPaymentMethod;
        this.btnChooseNewPaymentMethod = btnChooseNewPaymentMethod;
        this.btnContinue = btnContinue;
        this.btnManagePaymentMethod = btnManagePaymentMethod;
        this.infoIcon = infoIcon;
        this.nocardAdded = nocardAdded;
        this.paymentMethodContainer = paymentMethodContainer;
        this.rcvPaymentMethod = rcvPaymentMethod;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
