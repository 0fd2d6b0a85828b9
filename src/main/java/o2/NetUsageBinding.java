package o2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.github.mikephil.charting.charts.CombinedChart;

/**
 * View binding for the net usage card (usage_history_net_usage_cell), built with its views in order.
 */
public final class NetUsageBinding implements ViewBinding {
    private final CardView rootView;

    public final View btnControls;
    public final View btnYearLeft;
    public final View btnYearRight;
    public final CombinedChart chartCompare;
    public final View legendsLayout;
    public final View layYearView;
    public final View llPagerWindow;
    public final View tvSelectedYear;
    public final View txtNetUsage;

    /** The row's root, then its views in order; layoutVariant is the caller's tag, not needed here. */
    public NetUsageBinding(CardView rootView, View btnControls, View btnYearLeft, View btnYearRight, CombinedChart chartCompare, View legendsLayout, View layYearView, View llPagerWindow, View tvSelectedYear, View txtNetUsage, int layoutVariant) {
        this.rootView = rootView;
        this.btnControls = btnControls;
        this.btnYearLeft = btnYearLeft;
        this.btnYearRight = btnYearRight;
        this.chartCompare = chartCompare;
        this.legendsLayout = legendsLayout;
        this.layYearView = layYearView;
        this.llPagerWindow = llPagerWindow;
        this.tvSelectedYear = tvSelectedYear;
        this.txtNetUsage = txtNetUsage;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
