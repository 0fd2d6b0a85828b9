package usage.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for the usage overview passed to its filter: the usage chart, the current-date disclaimer and the rates cards. */
public final class UsageBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final UsageChartView chartView;

    @NonNull
    public final TextView tvCurrentDateDisclaimer;

    /** The link to the rates, and the rates card with its link text. */
    @NonNull
    public final View cvRatesLink;

    @NonNull
    public final View cvUsageRates;

    @NonNull
    public final TextView tvRates;

    public UsageBinding(View rootView, UsageChartView chartView, TextView tvCurrentDateDisclaimer, View cvRatesLink, View cvUsageRates, TextView tvRates) {
        this.rootView = rootView;
        this.chartView = chartView;
        this.tvCurrentDateDisclaimer = tvCurrentDateDisclaimer;
        this.cvRatesLink = cvRatesLink;
        this.cvUsageRates = cvUsageRates;
        this.tvRates = tvRates;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
