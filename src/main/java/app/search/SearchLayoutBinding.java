/*
 * Binds a search bar's views to typed fields. bind looks up each required child by id under the
 * given root. Only when every lookup succeeds does it build the binding around the root, cast to
 * LinearLayout; otherwise it throws, naming the id that failed. getRoot returns that same root.
 */
package app.search;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMEditText;

/** View binding for a search bar (searchLayout): its input (also read as editText) and search icon. */
public final class SearchLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SCMEditText edtSearch;

    @NonNull
    public final SCMEditText editText;

    @NonNull
    public final IconTextView iconSearch;

    public SearchLayoutBinding(LinearLayout rootView, SCMEditText edtSearch, SCMEditText editText, IconTextView iconSearch) {
        this.rootView = rootView;
        this.edtSearch = edtSearch;
        this.editText = editText;
        this.iconSearch = iconSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchLayoutBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when a break leaves the labeled
        // block, the code after it names exactly the view that was not found.
        int id = 0;
        missing: {
            id = R.id.edtSearch;
            SCMEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
            if (edtSearch == null) {
                break missing;
            }
            id = R.id.edtSearch;
            SCMEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missing;
            }
            id = R.id.iconSearch;
            IconTextView iconSearch = ViewBindings.findChildViewById(rootView, id);
            if (iconSearch == null) {
                break missing;
            }
            // This line is reached only when every lookup succeeded; a root that is not a
            // LinearLayout fails here with ClassCastException.
            return new SearchLayoutBinding((LinearLayout) rootView, edtSearch, editText, iconSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
