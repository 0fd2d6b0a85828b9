/*
 * Binds one included title/subtitle row. bind finds both text views under the given root, and the
 * row is then filled through tvTitle and tvSubtitle.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for a title/subtitle row included in the direct-debit enrolment summary (layAccountNumber, layUtility, ...). */
public final class BottomSheetController implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SCMTextView tvTitle;

    @NonNull
    public final SCMTextView tvSubtitle;

    public BottomSheetController(LinearLayout rootView, SCMTextView tvTitle, SCMTextView tvSubtitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetController bind(@NonNull View rootView) {
        // Holds the id being looked up, so the exception after a break names tvTitle or
        // tvSubtitle, whichever was missing first.
        int id = 0;
        missing: {
            id = R.id.tvTitle;
            SCMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missing;
            }
            id = R.id.tvSubtitle;
            SCMTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missing;
            }
            // The root is cast to LinearLayout, so an included row with another root type throws
            // ClassCastException.
            return new BottomSheetController((LinearLayout) rootView, tvTitle, tvSubtitle);
        }
        // getResourceName turns the numeric id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
