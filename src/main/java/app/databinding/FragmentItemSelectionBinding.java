package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMButton;

/** View binding for the item-selection screen (fragment_item_selection_with_update_cancel): search, option list, Done and Cancel. */
public final class FragmentItemSelectionBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final SCMButton btnCancel;

    @NonNull
    public final SCMButton btnDone;

    @NonNull
    public final RecyclerView rvOptionItem;

    @NonNull
    public final SearchView searchView;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public FragmentItemSelectionBinding(CoordinatorLayout rootView, SCMButton btnCancel, SCMButton btnDone, RecyclerView rvOptionItem, SearchView searchView, int layoutVariant) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnDone = btnDone;
        this.rvOptionItem = rvOptionItem;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
