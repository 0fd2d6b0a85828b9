package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for the level pay screen's root as its bottom-sheet host; the enrol click reads its sheet card. */
public final class BottomSheetBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    public final View cvLevelPayBottomSheet;

    public BottomSheetBinding(View rootView) {
        this.rootView = rootView;
        this.cvLevelPayBottomSheet = rootView.findViewById(com.pelnelio.intellismart.dgvcl.R.id.cvLevelPayBottomSheet);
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
