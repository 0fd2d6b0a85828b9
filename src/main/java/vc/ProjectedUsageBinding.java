/*
 * Holds the projected usage card's root and seventeen views, all passed in by the caller and not
 * looked up here. The nested progress layout stays a binding of its own, so its inner views are
 * reached through progressLayout. Nothing is checked for null, and every field is final and set
 * once in the constructor, so a bound instance always points at the same views.
 */
package vc;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import d8.ProgressLayoutBinding;

/**
 * View binding for the projected usage card (usage_projected_usage_cell), built with its views in order.
 */
public final class ProjectedUsageBinding implements ViewBinding {
    /**
     * Returned by getRoot; kept as a CardView so callers get the card without a cast.
     */
    private final CardView rootView;

    public final ProgressLayoutBinding progressLayout;
    /**
     * The other views are typed as plain View, so callers must cast to the widget type they need
     * before setting text or listeners.
     */
    public final View llCancelLayout;
    public final View llInfoWindow;
    public final View llPagerWindow;
    public final View rlTopContentLayout;
    public final View tvCrossIcon;
    public final View tvHeaderRightIcon;
    public final View txtClose;
    public final View txtCompareToLastMonth;
    public final View txtDaysLeft;
    public final View txtElectricUsageUp;
    public final View txtLearnMore;
    public final View txtPastUsage;
    public final View txtPastUsageTitle;
    public final View txtProjectedUsage;
    public final View txtProjectedUsageTitle;
    public final View txtWhatDoesThisMean;

    /** The row's root, then its views in order. */
    public ProjectedUsageBinding(CardView rootView, ProgressLayoutBinding progressLayout, View llCancelLayout, View llInfoWindow, View llPagerWindow, View rlTopContentLayout, View tvCrossIcon, View tvHeaderRightIcon, View txtClose, View txtCompareToLastMonth, View txtDaysLeft, View txtElectricUsageUp, View txtLearnMore, View txtPastUsage, View txtPastUsageTitle, View txtProjectedUsage, View txtProjectedUsageTitle, View txtWhatDoesThisMean) {
        // Each argument goes to the field of the same name; because most arguments share the type
        // View, passing two of them in the wrong order still compiles but wires the wrong view to
        // the field.
        this.rootView = rootView;
        this.progressLayout = progressLayout;
        this.llCancelLayout = llCancelLayout;
        this.llInfoWindow = llInfoWindow;
        this.llPagerWindow = llPagerWindow;
        this.rlTopContentLayout = rlTopContentLayout;
        this.tvCrossIcon = tvCrossIcon;
        this.tvHeaderRightIcon = tvHeaderRightIcon;
        this.txtClose = txtClose;
        this.txtCompareToLastMonth = txtCompareToLastMonth;
        this.txtDaysLeft = txtDaysLeft;
        this.txtElectricUsageUp = txtElectricUsageUp;
        this.txtLearnMore = txtLearnMore;
        this.txtPastUsage = txtPastUsage;
        this.txtPastUsageTitle = txtPastUsageTitle;
        this.txtProjectedUsage = txtProjectedUsage;
        this.txtProjectedUsageTitle = txtProjectedUsageTitle;
        this.txtWhatDoesThisMean = txtWhatDoesThisMean;
    }

    /**
     * Narrows ViewBinding's View return type to CardView, the root passed in.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
