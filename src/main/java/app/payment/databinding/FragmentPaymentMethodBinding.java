package app.payment.databinding;

import android.view.View;
import androidx.annotation.NonNull;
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

}
