/*
 * Holds the views of the service success screen: the root ConstraintLayout, status icon and text,
 * a message, the transaction or request id, a button for copying that id, and a done button. The
 * constructor stores each view as given, and getRoot returns the root to show.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the service success screen (fragment_service_success). */
public final class ProfileItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IconTextView btnCopyRequestId;

    @NonNull
    public final SCMButton btnDone;

    @NonNull
    public final IconTextView icStatus;

    @NonNull
    public final SCMTextView tvMessage;

    @NonNull
    public final SCMTextView tvStatus;

    @NonNull
    public final SCMTextView tvTransactionID;

    /**
     * Stores each view unchanged; btnCopyRequestId and icStatus are both IconTextView, so swapping
     * them still compiles.
     */
    public ProfileItemBinding(ConstraintLayout rootView, IconTextView btnCopyRequestId, SCMButton btnDone, IconTextView icStatus, SCMTextView tvMessage, SCMTextView tvStatus, SCMTextView tvTransactionID) {
        this.rootView = rootView;
        this.btnCopyRequestId = btnCopyRequestId;
        this.btnDone = btnDone;
        this.icStatus = icStatus;
        this.tvMessage = tvMessage;
        this.tvStatus = tvStatus;
        this.tvTransactionID = tvTransactionID;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
