package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding for the legal screen (fragment_legal): the list of legal items. */
public final class FragmentLegalBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView rcvLegalItemList;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public FragmentLegalBinding(CoordinatorLayout rootView, RecyclerView rcvLegalItemList, int layoutVariant) {
        this.rootView = rootView;
        this.rcvLegalItemList = rcvLegalItemList;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
