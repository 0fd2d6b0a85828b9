/*
 * Inflates the efficiency_rank layout and holds its nine required child views in public final
 * fields, so callers reach the charts, legend row, labels and list without further lookups. All
 * three inflate overloads end in the three-argument form. That form inflates without attaching,
 * adds the view to the parent by hand when asked, then hands the root to bind. bind looks up each
 * id in a fixed order and builds the binding only when every view is found; otherwise it throws,
 * naming the first missing id. The layout's root must be a ScrollView, since bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the neighbour ranking screen (efficiency_rank): monthly and yearly charts and their legends. */
public final class EfficiencyRankBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, which narrows the ViewBinding return type to ScrollView
     * so callers need no cast.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CombinedChart montlhyneighborRankBarchart;

    @NonNull
    public final CombinedChart yearlyrankLinechart;

    @NonNull
    public final LinearLayout layLegends;

    @NonNull
    public final SCMTextView tvRankMonth;

    @NonNull
    public final SCMTextView tvSquareFeet;

    @NonNull
    public final SCMTextView tvSimilarHomes;

    @NonNull
    public final SCMTextView lblMoreEfficient;

    @NonNull
    public final SCMTextView lblLessEfficient;

    @NonNull
    public final RecyclerView rcvRankDetails;

    public EfficiencyRankBinding(ScrollView rootView, CombinedChart montlhyneighborRankBarchart, CombinedChart yearlyrankLinechart, LinearLayout layLegends, SCMTextView tvRankMonth, SCMTextView tvSquareFeet, SCMTextView tvSimilarHomes, SCMTextView lblMoreEfficient, SCMTextView lblLessEfficient, RecyclerView rcvRankDetails) {
        this.rootView = rootView;
        this.montlhyneighborRankBarchart = montlhyneighborRankBarchart;
        this.yearlyrankLinechart = yearlyrankLinechart;
        this.layLegends = layLegends;
        this.tvRankMonth = tvRankMonth;
        this.tvSquareFeet = tvSquareFeet;
        this.tvSimilarHomes = tvSimilarHomes;
        this.lblMoreEfficient = lblMoreEfficient;
        this.lblLessEfficient = lblLessEfficient;
        this.rcvRankDetails = rcvRankDetails;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static EfficiencyRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EfficiencyRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    /**
     * The inflater always gets false, so it returns the inflated view itself, which takes the
     * parent's layout params when a parent is given; addView then attaches it if asked. With
     * attachToParent true but a null parent, the view comes back unattached and no error is
     * raised.
     */
    @NonNull
    public static EfficiencyRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.efficiency_rank, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EfficiencyRankBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it names the view that was not found; the
        // 0 start is always overwritten before any break.
        int id = 0;
        // The labelled block works as a jump: any failed lookup breaks to the throw below and
        // skips the remaining lookups, so only the first missing view is reported. If layLegends
        // is absent, for example, id equals R.id.layLegends and both charts already found are
        // dropped.
        missing: {
            id = R.id.montlhyneighborRankBarchart;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when rootView is not a ViewGroup, so this first lookup
            // fails in that case.
            CombinedChart montlhyneighborRankBarchart = ViewBindings.findChildViewById(rootView, id);
            if (montlhyneighborRankBarchart == null) {
                break missing;
            }
            id = R.id.yearlyrankLinechart;
            CombinedChart yearlyrankLinechart = ViewBindings.findChildViewById(rootView, id);
            if (yearlyrankLinechart == null) {
                break missing;
            }
            id = R.id.layLegends;
            LinearLayout layLegends = ViewBindings.findChildViewById(rootView, id);
            if (layLegends == null) {
                break missing;
            }
            id = R.id.tvRankMonth;
            SCMTextView tvRankMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvRankMonth == null) {
                break missing;
            }
            id = R.id.tvSquareFeet;
            SCMTextView tvSquareFeet = ViewBindings.findChildViewById(rootView, id);
            if (tvSquareFeet == null) {
                break missing;
            }
            id = R.id.tvSimilarHomes;
            SCMTextView tvSimilarHomes = ViewBindings.findChildViewById(rootView, id);
            if (tvSimilarHomes == null) {
                break missing;
            }
            id = R.id.lblMoreEfficient;
            SCMTextView lblMoreEfficient = ViewBindings.findChildViewById(rootView, id);
            if (lblMoreEfficient == null) {
                break missing;
            }
            id = R.id.lblLessEfficient;
            SCMTextView lblLessEfficient = ViewBindings.findChildViewById(rootView, id);
            if (lblLessEfficient == null) {
                break missing;
            }
            id = R.id.rcvRankDetails;
            RecyclerView rcvRankDetails = ViewBindings.findChildViewById(rootView, id);
            if (rcvRankDetails == null) {
                break missing;
            }
            // If the layout's root is not a ScrollView, the cast throws ClassCastException instead
            // of the missing-view error.
            return new EfficiencyRankBinding((ScrollView) rootView, montlhyneighborRankBarchart, yearlyrankLinechart, layLegends, tvRankMonth, tvSquareFeet, tvSimilarHomes, lblMoreEfficient, lblLessEfficient, rcvRankDetails);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
