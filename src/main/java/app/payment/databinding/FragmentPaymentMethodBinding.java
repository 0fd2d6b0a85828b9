/*
 * Binds the inflated filter layout to its single radio group, so callers reach the group through a
 * field instead of looking it up each time. inflate builds the view tree, attaches it on request,
 * then hands root and group to the constructor; getRoot returns that same root to the host.
 */
package app.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.pelnelio.intellismart.dgvcl.R;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;

/** View binding for the charging station filter: the connector type radio group. */
public final class FragmentPaymentMethodBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FlexBoxRadioGroup radioGroup;

    public FragmentPaymentMethodBinding(View rootView, FlexBoxRadioGroup radioGroup) {
        this.rootView = rootView;
        this.radioGroup = radioGroup;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the filter sheet (charging_filter) and binds its radio group. */
    @NonNull
    public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view by hand keeps root as the layout's own
        // top view, not the parent that inflate would return when attaching.
        View root = inflater.inflate(R.layout.charging_filter, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new FragmentPaymentMethodBinding(root, root.findViewById(R.id.radioGroup));
    }
}
