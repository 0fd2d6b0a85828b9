package databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the recommendation graph (recommendation_graph): chart, period text and no-data text. */
public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CombinedChart chart;

    @NonNull
    public final SCMTextView textDate;

    @NonNull
    public final SCMTextView tvNoData;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public ButtonBarBinding(RelativeLayout rootView, CombinedChart chart, SCMTextView textDate, SCMTextView tvNoData, int layoutVariant) {
        this.rootView = rootView;
        this.chart = chart;
        this.textDate = textDate;
        this.tvNoData = tvNoData;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
