package app.billing2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import databinding.LayoutStepperBinding;

/** View binding for the payment plan wizard (fragment_paperless_billing), read through its step header (stepperLayout). */
public final class FragmentPaperlessBillingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutStepperBinding stepperLayout;

    public FragmentPaperlessBillingBinding(LinearLayout rootView, LayoutStepperBinding stepperLayout) {
        this.rootView = rootView;
        this.stepperLayout = stepperLayout;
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
        View root = inflater.inflate(R.layout.fragment_paperless_billing, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaperlessBillingBinding bind(@NonNull View rootView) {
        int id = 0;
        missing: {
            id = R.id.stepperLayout;
            View stepperLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (stepperLayoutView == null) {
                break missing;
            }
            LayoutStepperBinding stepperLayout = LayoutStepperBinding.bind(stepperLayoutView);
            return new FragmentPaperlessBillingBinding((LinearLayout) rootView, stepperLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
