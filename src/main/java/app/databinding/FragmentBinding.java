package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding for a screen that is one list in a coordinator layout (current bill, usage snapshot, payment methods, my applications); the list is also read as rcvMyApplicationList. */
public final class FragmentBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView rcvMyApplicationList;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public FragmentBinding(CoordinatorLayout rootView, RecyclerView recyclerView, int layoutVariant) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.rcvMyApplicationList = recyclerView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
