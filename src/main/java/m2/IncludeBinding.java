package m2;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMTextView;

/**
 * View binding for two included rows: a label/value row (tvTitle, tvSubtitle; e.g. the e-bill
 * detail's account and email rows) and the legal cell of the side menu (primaryLink, secondaryLink,
 * footerText). Each factory fills the views of its row; the others stay null.
 */
public final class IncludeBinding implements ViewBinding {
    private final LinearLayout rootView;

    // label/value row
    public final SCMTextView tvTitle;
    public final SCMTextView tvSubtitle;

    // legal cell
    public final SCMTextView primaryLink;
    public final SCMTextView secondaryLink;
    public final SCMTextView footerText;

    private IncludeBinding(LinearLayout rootView, SCMTextView tvTitle, SCMTextView tvSubtitle,
            SCMTextView primaryLink, SCMTextView secondaryLink, SCMTextView footerText) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.primaryLink = primaryLink;
        this.secondaryLink = secondaryLink;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** The row's root layout. */
    @NonNull
    public LinearLayout rootLayout() {
        return rootView;
    }

    /** Binds a label/value row. */
    @NonNull
    public static IncludeBinding bindLabelValue(@NonNull View rootView) {
        SCMTextView title = find(rootView, R.id.tvTitle);
        SCMTextView subtitle = find(rootView, R.id.tvSubtitle);
        return new IncludeBinding((LinearLayout) rootView, title, subtitle, null, null, null);
    }

    /** Binds the side menu's legal cell. */
    @NonNull
    public static IncludeBinding bindLegalCell(@NonNull View rootView) {
        SCMTextView primary = find(rootView, R.id.primaryLink);
        SCMTextView secondary = find(rootView, R.id.secondaryLink);
        SCMTextView footer = find(rootView, R.id.footerText);
        return new IncludeBinding((LinearLayout) rootView, null, null, primary, secondary, footer);
    }

    private static SCMTextView find(View rootView, int id) {
        SCMTextView view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
