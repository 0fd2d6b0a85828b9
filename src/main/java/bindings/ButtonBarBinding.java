package bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding for the home dashboard (home_dashboard_fargement): greeting gradient and module list (also read as listView). */
public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final View scrollView;

    @NonNull
    public final View greetingGradientView;

    @NonNull
    public final RecyclerView rcvHomeModuleList;

    @NonNull
    public final RecyclerView listView;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public ButtonBarBinding(NestedScrollView rootView, View scrollView, View greetingGradientView, RecyclerView rcvHomeModuleList, int layoutVariant) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.greetingGradientView = greetingGradientView;
        this.rcvHomeModuleList = rcvHomeModuleList;
        this.listView = rcvHomeModuleList;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }


    /** The root scroll view (the dashboard reads it under this name). */
    @NonNull
    public NestedScrollView getRootView() {
        return rootView;
    }
}
