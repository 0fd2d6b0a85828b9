/*
 * Holds the views of one option row, already found, so a list adapter can fill and toggle them
 * without looking them up. The constructor stores each argument as given, and getRoot returns the
 * first one.
 */
package layouts;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for a check/radio option row (title, subtitle, check box or radio button). */
public final class ProfileItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This class keeps both a check box and a radio button and chooses between neither, so the
     * code filling the row decides which one is shown.
     */
    @NonNull
    public final AppCompatCheckBox checkBox;

    /**
     * This reference is separate from the private root, so getRoot and rootLayout may be given
     * different views.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatRadioButton radioButton;

    @NonNull
    public final RelativeLayout checkView;

    @NonNull
    public final SCMTextView titleView;

    @NonNull
    public final SCMTextView subtitleView;

    public ProfileItemBinding(ConstraintLayout rootView, AppCompatCheckBox checkBox, ConstraintLayout rootLayout, AppCompatRadioButton radioButton, RelativeLayout checkView, SCMTextView titleView, SCMTextView subtitleView) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.rootLayout = rootLayout;
        this.radioButton = radioButton;
        this.checkView = checkView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
