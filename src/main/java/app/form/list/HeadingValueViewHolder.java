package app.form.list;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import views.ViewFinder;

/**
 * Builds a FaqBinding for a list row by finding the heading and value text views inside it and
 * wrapping them with the root view, which is cast to CardView. Both lookups must succeed.
 * missingId always holds the ID being looked up, so the exception names the first view that was
 * absent.
 */
public final class HeadingValueViewHolder extends RecyclerView.ViewHolder {
    public final databinding.FaqBinding binding;

    public HeadingValueViewHolder(View view) {
        super(view);
        int missingId = R.id.heading;
        SCMTextView headingView = (SCMTextView) ViewFinder.findChildViewById(view, R.id.heading);
        if (headingView != null) {
            missingId = R.id.value;
            SCMTextView valueView = (SCMTextView) ViewFinder.findChildViewById(view, R.id.value);
            if (valueView != null) {
                this.binding = new databinding.FaqBinding((CardView) view, headingView, valueView, 7);
                return;
            }
        }
        // For example, if heading is found but value is not, missingId is R.id.value and its
        // resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
