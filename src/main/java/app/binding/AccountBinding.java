package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding for the my-account screen (fragment_my_account): its list. */
public final class AccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rcvMyAccountList;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public AccountBinding(LinearLayout rootView, RecyclerView rcvMyAccountList, int layoutVariant) {
        this.rootView = rootView;
        this.rcvMyAccountList = rcvMyAccountList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
