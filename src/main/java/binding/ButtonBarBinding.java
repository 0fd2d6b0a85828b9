/*
 * Holds an inflated root and the switch and text view inside it, so callers reach them without
 * lookups.
 */
package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the paperless-billing switch row: the switch and its label. */
public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SCMSwitchButton switchButton;

    @NonNull
    public final SCMTextView textView;

    /**
     * Stores the views as given; nothing checks them for null, so callers must pass views they
     * have already found.
     */
    public ButtonBarBinding(View rootView, SCMSwitchButton switchButton, SCMTextView textView) {
        this.rootView = rootView;
        this.switchButton = switchButton;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
