package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of the profile screen (its field list) and of the service form profile step (it reads no view from it). */
public final class ProfileBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /** The profile screen's field list (null on the form step). */
    public final View recyclerView;

    public ProfileBinding(View rootView) {
        this(rootView, null);
    }

    public ProfileBinding(View rootView, View recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
