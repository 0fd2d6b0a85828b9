package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding held by the service form base fragment (it reads no view from it). */
public final class ScreenBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public ScreenBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
