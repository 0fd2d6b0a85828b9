package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for a real-time-read profile row; the row's views are looked up by its holder. */
public final class ProfileItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public ProfileItemBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


    @NonNull
    public static ProfileItemBinding bind(@NonNull View rootView) {
        return new ProfileItemBinding(rootView);
    }
}
