package views;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the placeholder screen (fragment_placeholder): its label. */
public final class AccessibilityUtils implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SCMTextView labelView;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public AccessibilityUtils(int layoutVariant, FrameLayout rootView, SCMTextView labelView) {
        this.rootView = rootView;
        this.labelView = labelView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

}
