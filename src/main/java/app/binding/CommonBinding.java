/*
 * Wraps a root view and three child views that the caller has already found; nothing here inflates
 * a layout or looks views up by id, so getRoot and the fields return exactly what the constructor
 * received.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the track-request screen: request id field, its label and its row. */
public final class CommonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SCMEditText editField;

    @NonNull
    public final SCMTextView labelText;

    @NonNull
    public final LinearLayout linearLayout;

    public CommonBinding(View rootView, SCMEditText editField, SCMTextView labelText, LinearLayout linearLayout) {
        this.rootView = rootView;
        this.editField = editField;
        this.labelText = labelText;
        this.linearLayout = linearLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
