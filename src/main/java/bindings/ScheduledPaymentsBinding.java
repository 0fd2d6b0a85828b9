package bindings;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding for the scheduled payments screen (fragment_scheduled_payments): its list. */
public final class ScheduledPaymentsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public ScheduledPaymentsBinding(LinearLayout rootView, RecyclerView recyclerView, int layoutVariant) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
