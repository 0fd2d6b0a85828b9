package d8;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMProgressBar;

/**
 * View binding for an included progress row (layProgress): its progress bar.
 */
public final class ProgressLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final SCMProgressBar progressBar;

    /** The row's root, then its views in order. */
    public ProgressLayoutBinding(LinearLayout rootView, SCMProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** The progress bar, for callers that colour and fill it. */
    @NonNull
    public SCMProgressBar progressView() {
        return progressBar;
    }

    @NonNull
    public static ProgressLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.progressBar;
        SCMProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ProgressLayoutBinding((LinearLayout) rootView, progressBar);
    }
}
