/*
 * Binds an input field that is already inflated into an edit text and a label. There is no inflate
 * method, so the caller supplies the root. The same eltInput lookup fills both editText and input,
 * so the two fields hold the one view found.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMEditText;

/** View binding for an included input field: its eltInput edit text, read as editText or input, and its label. */
public final class InputFieldBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SCMEditText editText;

    @NonNull
    public final SCMEditText input;

    @NonNull
    public final TextView label;

    public InputFieldBinding(View rootView, SCMEditText editText, SCMEditText input, TextView label) {
        this.rootView = rootView;
        this.editText = editText;
        this.input = input;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InputFieldBinding bind(@NonNull View rootView) {
        // If rootView is not a ViewGroup, findChildViewById returns null, the first lookup fails
        // and the error reports eltInput.
        int id = 0;
        missing: {
            id = R.id.eltInput;
            SCMEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missing;
            }
            // Repeating the eltInput lookup returns the same view as the first one, so this check
            // fails only if the first did.
            id = R.id.eltInput;
            SCMEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missing;
            }
            id = R.id.tvLabel;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missing;
            }
            return new InputFieldBinding((View) rootView, editText, input, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
