package com.braintreepayments.api;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for the dashboard toolbar, bound on the activity root (the activity reads no view from it). */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public ToolbarBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        return new ToolbarBinding(rootView);
    }
}
