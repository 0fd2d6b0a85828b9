package k;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for two cards built with their views in order: the electric vehicle card (electric_vehicle_cell) and the did-you-know card (did_you_know_item).
 * Each position is read under the name of its role.
 */
public final class CardContentBinding implements ViewBinding {
    private final View rootView;

    // vehicle row / card
    public final View containerView;
    // layout barrier / card image
    public final View barrierOrImage;
    // battery icon / the row root
    public final View iconView;
    // vehicle image / description
    public final View bodyView;
    // model / "get started" link
    public final View secondaryView;
    // battery level / title
    public final View titleText;

    /** The row's root, then its views in order; layoutVariant is the caller's tag, not needed here. */
    public CardContentBinding(View rootView, View containerView, View barrierOrImage, View iconView, View bodyView, View secondaryView, View titleText, int layoutVariant) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.barrierOrImage = barrierOrImage;
        this.iconView = iconView;
        this.bodyView = bodyView;
        this.secondaryView = secondaryView;
        this.titleText = titleText;
    }

    /** The image of a card whose second view is an image (the "did you know" card). */
    public View getImageView() {
        return barrierOrImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
