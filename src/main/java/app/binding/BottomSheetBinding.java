package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for the level pay screen's root as its bottom-sheet host (the screen reads no view from it). */
public final class BottomSheetBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public BottomSheetBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


    @NonNull
    public static BottomSheetBinding bind(@NonNull View rootView) {
        return new BottomSheetBinding(rootView);
    }
}
