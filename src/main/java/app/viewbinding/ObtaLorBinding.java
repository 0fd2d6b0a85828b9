package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.flexbox.FlexboxLayout;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the goal-versus-saving screen (goal_vs_saving_fragment): chart, legends and texts. */
public final class ObtaLorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CombinedChart goalYearChart;

    @NonNull
    public final FlexboxLayout layLegends;

    @NonNull
    public final SCMTextView tvAnnualVsActual;

    @NonNull
    public final SCMTextView tvNoGoalData;

    @NonNull
    public final SCMTextView tvPeriod;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public ObtaLorBinding(LinearLayout rootView, CombinedChart goalYearChart, FlexboxLayout layLegends, SCMTextView tvAnnualVsActual, SCMTextView tvNoGoalData, SCMTextView tvPeriod, int layoutVariant) {
        this.rootView = rootView;
        this.goalYearChart = goalYearChart;
        this.layLegends = layLegends;
        this.tvAnnualVsActual = tvAnnualVsActual;
        this.tvNoGoalData = tvNoGoalData;
        this.tvPeriod = tvPeriod;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
