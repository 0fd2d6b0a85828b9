package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding for the efficiency screen (efficiency_fragment): its list. */
public final class EfficiencyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public EfficiencyBinding(RelativeLayout rootView, RecyclerView recyclerView, int layoutVariant) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
