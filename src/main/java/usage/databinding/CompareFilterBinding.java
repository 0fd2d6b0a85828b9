/*
 * Holds the compare filter's root view and its two radio groups, each set once through the
 * constructor; getRoot returns the root so the binding can be used wherever a ViewBinding is
 * expected.
 */
package usage.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;

/** View binding for the usage compare filter: unit and compare type choices. */
public final class CompareFilterBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FlexBoxRadioGroup rgUnitType;

    @NonNull
    public final FlexBoxRadioGroup rgCompareType;

    /**
     * Takes the views already found; nothing is looked up here.
     */
    public CompareFilterBinding(View rootView, FlexBoxRadioGroup rgUnitType, FlexBoxRadioGroup rgCompareType) {
        this.rootView = rootView;
        this.rgUnitType = rgUnitType;
        this.rgCompareType = rgCompareType;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
