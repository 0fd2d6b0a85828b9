package browser;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for a form helper screen held by the attachment form handlers (they read no view from it). */
public final class ActivityBrowserBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public ActivityBrowserBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
