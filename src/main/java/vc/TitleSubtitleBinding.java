/*
 * Wraps a row's root and its two text views, all supplied by the caller and stored unchecked in
 * final fields; getRoot just returns the stored root.
 */
package vc;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMTextView;

/**
 * View binding for a title/subtitle row.
 */
public final class TitleSubtitleBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final SCMTextView titleText;
    public final SCMTextView subtitleText;

    /** The row's root, then its views in order. */
    public TitleSubtitleBinding(ConstraintLayout rootView, SCMTextView titleText, SCMTextView subtitleText) {
        // Title and subtitle share a type, so passing them in swapped order compiles but shows
        // each text in the other's place.
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
