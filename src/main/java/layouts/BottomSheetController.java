package layouts;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.databinding.ButtonBarBinding;

/** View binding for the device type picker (list_item_to_add): its list and button bar. */
public final class BottomSheetController implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ButtonBarBinding buttonBar;

    @NonNull
    public final RecyclerView recyclerView;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public BottomSheetController(LinearLayout rootView, LinearLayout container, ButtonBarBinding buttonBar, RecyclerView recyclerView, int layoutVariant) {
        this.rootView = rootView;
        this.container = container;
        this.buttonBar = buttonBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
