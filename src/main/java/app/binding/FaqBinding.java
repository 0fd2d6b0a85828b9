package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.layout.ButtonBarBinding;

/** View binding for the side menu (menu_fragments): the menu list and its legal footer. */
public final class FaqBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ButtonBarBinding includeLegal;

    @NonNull
    public final RecyclerView rcvMenuList;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public FaqBinding(RelativeLayout rootView, ButtonBarBinding includeLegal, RecyclerView rcvMenuList, int layoutVariant) {
        this.rootView = rootView;
        this.includeLegal = includeLegal;
        this.rcvMenuList = rcvMenuList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
