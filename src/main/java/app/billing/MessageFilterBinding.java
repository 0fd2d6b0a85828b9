/*
 * Holds the views of a dialog layout whose root is a CoordinatorLayout, handed in already found by
 * whoever builds the binding. The constructor only stores each argument in a public final field.
 * It also stores the agreement checkbox a second time, so callers can use either name. getRoot
 * returns the separate rootView argument, which is what a dialog or fragment attaches.
 */
package app.billing;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the option-select dialog (fragment_edit_payment_details_dialog): option list, search and agreement row. */
public final class MessageFilterBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final SCMButton btnDone;

    @NonNull
    public final SCMCheckBox chkAgreement;

    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final LinearLayout layAgreement;

    @NonNull
    public final RecyclerView rvOptionItem;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final SCMTextView txtAgreementText;

    /** The same view as chkAgreement (the terms checkbox). */
    @NonNull
    public final SCMCheckBox termsCheckBox;

    public MessageFilterBinding(CoordinatorLayout rootView, SCMButton btnDone, SCMCheckBox chkAgreement, CoordinatorLayout rootLayout, LinearLayout layAgreement, RecyclerView rvOptionItem, SearchView searchView, SCMTextView txtAgreementText) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.chkAgreement = chkAgreement;
        this.rootLayout = rootLayout;
        this.layAgreement = layAgreement;
        this.rvOptionItem = rvOptionItem;
        this.searchView = searchView;
        this.txtAgreementText = txtAgreementText;
        // termsCheckBox takes the chkAgreement argument, so both fields refer to one object.
        // Checking the box through one field shows through the other.
        this.termsCheckBox = chkAgreement;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the first constructor argument, not the rootLayout field, even though both are
        // CoordinatorLayouts.
        return rootView;
    }

}
