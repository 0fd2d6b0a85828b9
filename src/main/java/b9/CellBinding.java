package b9;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for two list rows built with their views in order: the payment location row (payment_location_listview_cell) and the MFA code step (cell_mfa_step_2).
 * Each position is read under the name of its role in either row.
 */
public final class CellBinding implements ViewBinding {
    private final LinearLayout rootView;

    // marker text / pass code field
    public final View markerTextOrPassCode;
    // description / "enter code" label
    public final View descriptionOrEnterCode;
    // location icon / header
    public final View iconOrHeader;
    // marker container / resend-code link
    public final View containerOrResendCode;
    // title / countdown
    public final View titleOrTimer;

    /** The row's root, then its views in order; layoutVariant is the caller's tag, not needed here. */
    public CellBinding(LinearLayout rootView, View markerTextOrPassCode, View descriptionOrEnterCode, View iconOrHeader, View containerOrResendCode, View titleOrTimer, int layoutVariant) {
        this.rootView = rootView;
        this.markerTextOrPassCode = markerTextOrPassCode;
        this.descriptionOrEnterCode = descriptionOrEnterCode;
        this.iconOrHeader = iconOrHeader;
        this.containerOrResendCode = containerOrResendCode;
        this.titleOrTimer = titleOrTimer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
