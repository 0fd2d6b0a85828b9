/*
 * Wraps an inflated profile row so its icon, two titles, value and status button can be reached as
 * fields. Only bind is offered: the row is inflated elsewhere and handed in. bind throws a
 * NullPointerException naming the first of the five ids it cannot find. The root is cast to
 * LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for a profile row (profile_list_cell_item): icon, title, second title, value and status button. */
public final class ProfileItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final IconTextView ivIcon;

    @NonNull
    public final SCMTextView tvTitle;

    @NonNull
    public final SCMTextView tvTitle2;

    @NonNull
    public final SCMTextView tvValue;

    @NonNull
    public final SCMButton btnStatus;

    public ProfileItemBinding(LinearLayout rootView, IconTextView ivIcon, SCMTextView tvTitle, SCMTextView tvTitle2, SCMTextView tvValue, SCMButton btnStatus) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvTitle2 = tvTitle2;
        this.tvValue = tvValue;
        this.btnStatus = btnStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileItemBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, and the error message after the block is built from
        // it; a row lacking both tvTitle2 and btnStatus reports tvTitle2.
        int id = 0;
        missing: {
            id = R.id.ivIcon;
            IconTextView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missing;
            }
            id = R.id.tvTitle;
            SCMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missing;
            }
            id = R.id.tvTitle2;
            SCMTextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle2 == null) {
                break missing;
            }
            id = R.id.tvValue;
            SCMTextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missing;
            }
            id = R.id.btnStatus;
            SCMButton btnStatus = ViewBindings.findChildViewById(rootView, id);
            if (btnStatus == null) {
                break missing;
            }
            // All five views are non-null here; the cast throws ClassCastException if the row's
            // root is some other type.
            return new ProfileItemBinding((LinearLayout) rootView, ivIcon, tvTitle, tvTitle2, tvValue, btnStatus);
        }
        // The resources come from the root view, so the id's name is resolved through that view's
        // context.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
