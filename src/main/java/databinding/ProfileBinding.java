package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding held by the service form profile step (it reads no view from it). */
public final class ProfileBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public ProfileBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
