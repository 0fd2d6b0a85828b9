/*
 * Binds fragment_paperless_billing: inflate builds the view tree, and bind looks up the step
 * header and a stepper by id and wraps them with the root. The header is bound once through
 * LayoutStepperBinding and exposed under two field names. A layout lacking either view makes bind
 * throw, naming the first id not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.intellismart.dgvcl.R;

/** View binding for the enrolment and payment-plan wizards (fragment_paperless_billing): the step header (as stepperLayout or stepperContainer) and its step indicator. */
public final class FragmentPaperlessBillingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutStepperBinding stepperLayout;
    /**
     * Holds the same LayoutStepperBinding object as stepperLayout, because the constructor stores
     * its one header argument in both fields.
     */
    public final LayoutStepperBinding stepperContainer;
    /**
     * Looked up under R.id.stepper from this root, apart from the header binding, whose own
     * stepper field uses the same id.
     */
    public final SCMStepper stepper;

    public FragmentPaperlessBillingBinding(LinearLayout rootView, LayoutStepperBinding stepperContainer, SCMStepper stepper) {
        this.rootView = rootView;
        this.stepperLayout = stepperContainer;
        this.stepperContainer = stepperContainer;
        this.stepper = stepper;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaperlessBillingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaperlessBillingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static FragmentPaperlessBillingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only supplies layout params; the view is
        // added by hand only when attachToParent is set and a parent exists.
        View root = inflater.inflate(R.layout.fragment_paperless_billing, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaperlessBillingBinding bind(@NonNull View rootView) {
        int id = 0;
        // Each lookup stores its id first, so a break leaves id at the view not found; a layout
        // without the header ends here with id = R.id.stepperLayout.
        missing: {
            id = R.id.stepperLayout;
            View stepperContainerView = ViewBindings.findChildViewById(rootView, id);
            if (stepperContainerView == null) {
                break missing;
            }
            LayoutStepperBinding stepperContainer = LayoutStepperBinding.bind(stepperContainerView);
            id = R.id.stepper;
            SCMStepper stepper = ViewBindings.findChildViewById(rootView, id);
            if (stepper == null) {
                break missing;
            }
            // The cast requires the layout's root to be a LinearLayout and throws
            // ClassCastException for any other root.
            return new FragmentPaperlessBillingBinding((LinearLayout) rootView, stepperContainer, stepper);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
