package vc;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the usage "you may also" card (you_may_also_cell_item): its label and options list. */
public final class FaqBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final SCMTextView tvLabel;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public FaqBinding(ConstraintLayout rootView, ConstraintLayout container, SCMTextView tvLabel, int layoutVariant) {
        this.rootView = rootView;
        this.container = container;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
