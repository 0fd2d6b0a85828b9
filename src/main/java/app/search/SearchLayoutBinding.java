package app.search;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMEditText;

/** View binding for a search bar: its input and search icon. */
public final class SearchLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SCMEditText edtSearch;

    @NonNull
    public final IconTextView iconSearch;

    public SearchLayoutBinding(View rootView, SCMEditText edtSearch, IconTextView iconSearch) {
        this.rootView = rootView;
        this.edtSearch = edtSearch;
        this.iconSearch = iconSearch;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
