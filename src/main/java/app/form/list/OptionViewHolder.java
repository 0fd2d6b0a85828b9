package app.form.list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import views.ViewFinder;

/**
 * Builds an OptionRowBinding for a list row from the root LinearLayout, the option text view and
 * the optionItemRow layout found inside it. Both lookups must succeed. missingId is kept in step
 * with each lookup, so the exception message names the first view that was absent.
 */
public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final databinding.OptionRowBinding binding;

    public OptionViewHolder(View view) {
        super(view);
        int missingId = R.id.option;
        SCMTextView optionView = (SCMTextView) ViewFinder.findChildViewById(view, R.id.option);
        if (optionView != null) {
            missingId = R.id.optionItemRow;
            LinearLayout itemRow = (LinearLayout) ViewFinder.findChildViewById(view, R.id.optionItemRow);
            if (itemRow != null) {
                this.binding = new databinding.OptionRowBinding((LinearLayout) view, optionView, itemRow);
                return;
            }
        }
        // For example, a row that has option but lacks optionItemRow fails here with the resource
        // name of R.id.optionItemRow.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
