package widget;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding held by the shared observable (it reads no view from it). */
public final class Handler2 implements ViewBinding {
    @NonNull
    private final View rootView;

    public Handler2(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
