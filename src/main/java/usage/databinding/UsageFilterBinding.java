/*
 * Holds the usage filter's root view, its two radio groups and its two switches, each set once
 * through the constructor and never reassigned; getRoot hands back the root so callers can treat
 * this like any ViewBinding.
 */
package usage.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;

/** View binding for the usage filter: unit and period choices, net meter and weather switches. */
public final class UsageFilterBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FlexBoxRadioGroup rgUsageUnit;

    @NonNull
    public final FlexBoxRadioGroup rgPeriod;

    @NonNull
    public final SCMSwitchButton switchNetMeter;

    @NonNull
    public final SCMSwitchButton switchWeather;

    public UsageFilterBinding(View rootView, FlexBoxRadioGroup rgUsageUnit, FlexBoxRadioGroup rgPeriod, SCMSwitchButton switchNetMeter, SCMSwitchButton switchWeather) {
        this.rootView = rootView;
        this.rgUsageUnit = rgUsageUnit;
        this.rgPeriod = rgPeriod;
        this.switchNetMeter = switchNetMeter;
        this.switchWeather = switchWeather;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
