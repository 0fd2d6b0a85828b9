/*
 * Wraps a button bar's root LinearLayout and its two SCMButton children. bind finds both by
 * resource id and stops at the first one it cannot find, while the constructor takes views that
 * were already found.
 */
package layouts;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMButton;

/** View binding for a two-button bar included in a form (btnNext, btnCancel); btnCancel holds the Done action and btnProceed the cancel action (the message filter sets their labels). */
public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SCMButton btnCancel;

    @NonNull
    public final SCMButton btnProceed;

    public ButtonBarBinding(LinearLayout rootView, SCMButton btnCancel, SCMButton btnProceed) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnProceed = btnProceed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The lookups go btnCancel first, then btnNext. id always holds the id being looked up, so
     * when a lookup returns null the break leaves the block and the exception names that view. If
     * both are missing, the message names btnCancel. The root must be a LinearLayout, or the cast
     * throws.
     */
    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        int id = 0;
        missing: {
            id = R.id.btnCancel;
            SCMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missing;
            }
            id = R.id.btnNext;
            SCMButton btnProceed = ViewBindings.findChildViewById(rootView, id);
            if (btnProceed == null) {
                break missing;
            }
            return new ButtonBarBinding((LinearLayout) rootView, btnCancel, btnProceed);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
