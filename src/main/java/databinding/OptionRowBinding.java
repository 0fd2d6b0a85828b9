package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for an option row in a service form list: the option text and its row. */
public final class OptionRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SCMTextView option;

    @NonNull
    public final LinearLayout optionItemRow;

    public OptionRowBinding(LinearLayout rootView, SCMTextView option, LinearLayout optionItemRow) {
        this.rootView = rootView;
        this.option = option;
        this.optionItemRow = optionItemRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
