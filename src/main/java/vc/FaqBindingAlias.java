package vc;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for an icon-and-title row (a quick link or a my-account entry). */
public final class FaqBindingAlias implements ViewBinding {
    @NonNull
    public final IconTextView iconView;

    @NonNull
    public final SCMTextView titleView;

    public FaqBindingAlias(IconTextView iconView, SCMTextView titleView) {
        this.iconView = iconView;
        this.titleView = titleView;
    }

    /** The row holding the icon and the title. */
    @Override
    @NonNull
    public View getRoot() {
        return (View) iconView.getParent();
    }
}
