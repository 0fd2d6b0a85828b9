/*
 * Holds a root of any View type and one LinearLayout block; the constructor stores both as given,
 * and getRoot returns the root.
 */
package app.layout;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for the MFA steps screen: its first step block. */
public final class MfaStepsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout llStep1;

    public MfaStepsBinding(View rootView, LinearLayout llStep1) {
        this.rootView = rootView;
        this.llStep1 = llStep1;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
