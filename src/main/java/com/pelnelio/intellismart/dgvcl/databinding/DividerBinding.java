/*
 * Wraps the root of an included divider layout without any child lookups, so bind cannot fail for
 * a non-null view; UsageFilterBottomSheetBinding builds two of these from views it finds.
 */
package com.pelnelio.intellismart.dgvcl.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for an included divider line. */
public final class DividerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public DividerBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


    @NonNull
    public static DividerBinding bind(@NonNull View rootView) {
        return new DividerBinding(rootView);
    }
}
