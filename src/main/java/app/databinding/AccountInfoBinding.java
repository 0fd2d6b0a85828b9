/*
 * Ties the account_info layout to typed references. inflate turns the layout into views and hands
 * the root to bind. bind looks up the list and the button by id and throws a NullPointerException
 * naming the first one absent. Callers then use the public fields and getRoot, which keep the same
 * views for the life of the instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMButton;

/** View binding for the account information screen (account_info): its list and action button. */
public final class AccountInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SCMButton button;

    /**
     * Takes views already found and checks nothing; bind is the path that makes sure both exist
     * before calling this.
     */
    public AccountInfoBinding(LinearLayout rootView, RecyclerView recyclerView, SCMButton button) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false even when attachToParent is true, because inflate with attach
        // true returns the parent rather than the new layout, and bind needs the layout's own
        // root; the addView below gives the same attachment.
        View root = inflater.inflate(R.layout.account_info, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountInfoBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was not
        // found; the initial 0 is overwritten before any lookup.
        int id = 0;
        missing: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missing;
            }
            id = R.id.button;
            SCMButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missing;
            }
            // The cast throws ClassCastException if the root of account_info is not a
            // LinearLayout.
            return new AccountInfoBinding((LinearLayout) rootView, recyclerView, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
