package app.views;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

/** View binding for the billing-address block of the wallet payment form (llBillingAddress). */
public final class ProfileItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ExSCMEditText eltAddress;

    @NonNull
    public final ExSCMEditText eltCity;

    @NonNull
    public final ExSCMEditText eltFirstName;

    @NonNull
    public final ExSCMEditText eltLastName;

    @NonNull
    public final ExSCMEditText eltState;

    @NonNull
    public final ExSCMEditText eltZipCode;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public ProfileItemBinding(LinearLayout rootView, ExSCMEditText eltAddress, ExSCMEditText eltCity, ExSCMEditText eltFirstName, ExSCMEditText eltLastName, ExSCMEditText eltState, ExSCMEditText eltZipCode, int layoutVariant) {
        this.rootView = rootView;
        this.eltAddress = eltAddress;
        this.eltCity = eltCity;
        this.eltFirstName = eltFirstName;
        this.eltLastName = eltLastName;
        this.eltState = eltState;
        this.eltZipCode = eltZipCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
