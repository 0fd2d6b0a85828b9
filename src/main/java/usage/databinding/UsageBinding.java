package usage.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for the usage overview passed to its filter: the usage chart and the current-date disclaimer. */
public final class UsageBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final UsageChartView chartView;

    @NonNull
    public final TextView tvCurrentDateDisclaimer;

    public UsageBinding(View rootView, UsageChartView chartView, TextView tvCurrentDateDisclaimer) {
        this.rootView = rootView;
        this.chartView = chartView;
        this.tvCurrentDateDisclaimer = tvCurrentDateDisclaimer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
