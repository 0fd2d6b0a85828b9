/*
 * Binds the step header used inside the wizard layouts: bind takes the header's own LinearLayout
 * and finds its title, description and stepper among its children. Its root is also the block
 * exposed as layoutStepper, so the two fields hold one view. The header is bound from an already
 * inflated tree, as FragmentPaperlessBillingBinding does with its included header.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the step header of a wizard (stepperLayout): its block, step title, description and step indicator. */
public final class LayoutStepperBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same LinearLayout as rootView, because bind passes the root for both constructor
     * arguments.
     */
    @NonNull
    public final LinearLayout layoutStepper;

    @NonNull
    public final SCMTextView txtStepperTitle;

    @NonNull
    public final SCMTextView txtStepperDescription;

    @NonNull
    public final SCMStepper stepper;

    public LayoutStepperBinding(LinearLayout rootView, LinearLayout layoutStepper, SCMTextView txtStepperTitle, SCMTextView txtStepperDescription, SCMStepper stepper) {
        this.rootView = rootView;
        this.layoutStepper = layoutStepper;
        this.txtStepperTitle = txtStepperTitle;
        this.txtStepperDescription = txtStepperDescription;
        this.stepper = stepper;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the header's LinearLayout itself, not a parent of it: the three ids are
     * searched below it, and the root is cast directly.
     */
    @NonNull
    public static LayoutStepperBinding bind(@NonNull View rootView) {
        int id = 0;
        missing: {
            id = R.id.txtStepperTitle;
            SCMTextView txtStepperTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtStepperTitle == null) {
                break missing;
            }
            id = R.id.txtStepperDescription;
            SCMTextView txtStepperDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtStepperDescription == null) {
                break missing;
            }
            id = R.id.stepper;
            SCMStepper stepper = ViewBindings.findChildViewById(rootView, id);
            if (stepper == null) {
                break missing;
            }
            return new LayoutStepperBinding((LinearLayout) rootView, (LinearLayout) rootView, txtStepperTitle, txtStepperDescription, stepper);
        }
        // id still holds the lookup that failed, so a header without a description gives a message
        // naming txtStepperDescription.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
