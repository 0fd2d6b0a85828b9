/*
 * Bundles the thermostat control's arc dial and fan card views for the code that draws and updates
 * them; the constructor stores each one once, and getRoot returns the root view.
 */
package bindings;

import android.view.View;
import smarthome.ThermostatArcView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the thermostat control: its arc dial and fan card. */
public final class ThermostatBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * A custom view type from the smarthome package, unlike the framework widgets beside it.
     */
    @NonNull
    public final ThermostatArcView arcView;

    @NonNull
    public final CardView fanCardView;

    @NonNull
    public final IconTextView icFan;

    @NonNull
    public final SCMTextView txtFan;

    public ThermostatBinding(View rootView, ThermostatArcView arcView, CardView fanCardView, IconTextView icFan, SCMTextView txtFan) {
        this.rootView = rootView;
        this.arcView = arcView;
        this.fanCardView = fanCardView;
        this.icFan = icFan;
        this.txtFan = txtFan;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
