package bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for the thermostat control: its arc dial. */
public final class ThermostatBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View arcView;

    public ThermostatBinding(View rootView, View arcView) {
        this.rootView = rootView;
        this.arcView = arcView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
