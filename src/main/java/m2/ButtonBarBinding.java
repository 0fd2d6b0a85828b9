/*
 * Wraps an inflated two-button bar. bind looks up each required button by id, in order, and
 * returns the binding only when both are found. getRoot hands back the bar's layout.
 */
package m2;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMButton;

/** View binding for a two-button bar included in a form (btnNext, btnCancel); the forward button shows the plan. */
public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SCMButton btnViewPlan;

    @NonNull
    public final SCMButton btnCancel;

    public ButtonBarBinding(LinearLayout rootView, SCMButton btnViewPlan, SCMButton btnCancel) {
        this.rootView = rootView;
        this.btnViewPlan = btnViewPlan;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        // id always holds the id looked up last, so a failed lookup names exactly the missing
        // view, e.g. btnCancel when only btnNext exists.
        int id = 0;
        missing: {
            id = R.id.btnNext;
            SCMButton btnViewPlan = ViewBindings.findChildViewById(rootView, id);
            if (btnViewPlan == null) {
                break missing;
            }
            id = R.id.btnCancel;
            SCMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missing;
            }
            // Both buttons were found. The root is cast to LinearLayout, so a root of another view
            // type fails here with a ClassCastException instead.
            return new ButtonBarBinding((LinearLayout) rootView, btnViewPlan, btnCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
