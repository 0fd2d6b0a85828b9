package vc;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a survey question row (survey_question_row): its option list and question text.
 */
public final class TitledListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final View list;
    public final View titleText;

    /** The row's root, then its views in order; layoutVariant is the caller's tag, not needed here. */
    public TitledListBinding(LinearLayout rootView, View list, View titleText, int layoutVariant) {
        this.rootView = rootView;
        this.list = list;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
