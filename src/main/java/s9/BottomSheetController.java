package s9;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for two cards built with their views in order: the service topic card and the usage "you may also" card (its options list, top row and label).
 * Each position is read under the name of its role.
 */
public final class BottomSheetController implements ViewBinding {
    private final CardView rootView;

    // topic icon / options list
    public final View iconText;
    public final View rcvOptions;
    // topic title / top row
    public final View titleText;
    public final View rlTopContentLayout;
    // topic subtitle / "you may also" label
    public final View subtitleText;
    public final View tvYouMayAlso;

    /** The row's root, then its views in order; layoutVariant is the caller's tag, not needed here. */
    public BottomSheetController(CardView rootView, View iconText, View titleText, View subtitleText, int layoutVariant) {
        this.rootView = rootView;
        this.iconText = iconText;
        this.rcvOptions = iconText;
        this.titleText = titleText;
        this.rlTopContentLayout = titleText;
        this.subtitleText = subtitleText;
        this.tvYouMayAlso = subtitleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
