package screenbinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import layoutbinding.ChoosePaymentMethodBinding;

/** View binding for the sign-in screen (activity_login): its root and the content block. */
public final class AccessibilityUtils implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ChoosePaymentMethodBinding content;

    /** layoutVariant: the tag the sign-in screen passes first; not needed here. */
    public AccessibilityUtils(int layoutVariant, CoordinatorLayout rootView, ChoosePaymentMethodBinding content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
