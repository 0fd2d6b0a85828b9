package vc;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a titled list row with an arrow.
 */
public final class ListRowBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final View icArrow;
    public final View container;
    public final View titleText;

    /** The row's root, then its views in order; layoutVariant is the caller's tag, not needed here. */
    public ListRowBinding(RelativeLayout rootView, View icArrow, View container, View titleText, int layoutVariant) {
        this.rootView = rootView;
        this.icArrow = icArrow;
        this.container = container;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
