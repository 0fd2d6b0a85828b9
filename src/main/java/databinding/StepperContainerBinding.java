package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMStepper;

/** View binding for the step-indicator row of an enrolment wizard (stepperContainer). */
public final class StepperContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SCMStepper stepper;

    public StepperContainerBinding(LinearLayout rootView, SCMStepper stepper) {
        this.rootView = rootView;
        this.stepper = stepper;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StepperContainerBinding bind(@NonNull View rootView) {
        int id = 0;
        missing: {
            id = R.id.stepper;
            SCMStepper stepper = ViewBindings.findChildViewById(rootView, id);
            if (stepper == null) {
                break missing;
            }
            return new StepperContainerBinding((LinearLayout) rootView, stepper);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
