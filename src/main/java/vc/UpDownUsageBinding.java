/*
 * Wraps an inflated card layout so callers reach its comparison chart through a typed field.
 * bind() finds the chart by id under the given root and keeps the root, cast to CardView, which
 * getRoot() hands back.
 */
package vc;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.intellismart.dgvcl.R;

/** View binding for the up/down usage card (usage_up_down_usage_cell): its comparison chart. */
public final class UpDownUsageBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CombinedChart chartCompare;

    public UpDownUsageBinding(CardView rootView, CombinedChart chartCompare) {
        this.rootView = rootView;
        this.chartCompare = chartCompare;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static UpDownUsageBinding bind(@NonNull View rootView) {
        int id = 0;
        // The labelled block is left only when the chart is not found, so the code after it runs
        // only to report a missing view.
        missing: {
            id = R.id.chartCompare;
            CombinedChart chartCompare = ViewBindings.findChildViewById(rootView, id);
            if (chartCompare == null) {
                break missing;
            }
            // The cast assumes the layout's root is a CardView; any other root type throws
            // ClassCastException here.
            return new UpDownUsageBinding((CardView) rootView, chartCompare);
        }
        // Turning the id into its resource name makes the exception say which view is missing
        // instead of giving a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
