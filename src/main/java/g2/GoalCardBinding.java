package g2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import d8.ProgressLayoutBinding;

/**
 * View binding for an efficiency goal card (efficiency_goal_item_cell), built with its views in order.
 */
public final class GoalCardBinding implements ViewBinding {
    private final CardView rootView;

    public final View viewDetailButton;
    public final ProgressLayoutBinding progressLayout;
    public final View savingsContainer;
    public final View savingsGoalContainer;
    public final View savingsTillNowText;
    public final View subtitleText;
    public final View titleText;
    public final View totalSavingsGoalText;

    /** The row's root, then its views in order; layoutVariant is the caller's tag, not needed here. */
    public GoalCardBinding(CardView rootView, View viewDetailButton, ProgressLayoutBinding progressLayout, View savingsContainer, View savingsGoalContainer, View savingsTillNowText, View subtitleText, View titleText, View totalSavingsGoalText, int layoutVariant) {
        this.rootView = rootView;
        this.viewDetailButton = viewDetailButton;
        this.progressLayout = progressLayout;
        this.savingsContainer = savingsContainer;
        this.savingsGoalContainer = savingsGoalContainer;
        this.savingsTillNowText = savingsTillNowText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.totalSavingsGoalText = totalSavingsGoalText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
