/*
 * Gives typed access to the views of the one-time code step. inflate builds the layout, adds it to
 * the parent when asked, looks up the pass code field, the resend text and the timer text by id,
 * and passes them with the root to the constructor. getRoot then returns that root.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.passcodeview.PassCodeView;

/** View binding for the one-time code step: the pass code field, the resend link and the countdown. */
public final class Handler2 implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final PassCodeView passCodeView;

    @NonNull
    public final SCMTextView tvResend;

    @NonNull
    public final SCMTextView tvtimer;

    public Handler2(View rootView, PassCodeView passCodeView, SCMTextView tvResend, SCMTextView tvtimer) {
        this.rootView = rootView;
        this.passCodeView = passCodeView;
        this.tvResend = tvResend;
        this.tvtimer = tvtimer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the one-time code step (otp_code_step) and binds its views. */
    @NonNull
    public static Handler2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToParent false so that the parent still supplies its
        // layout parameters; it is added to the parent only by the step below.
        View root = inflater.inflate(R.layout.otp_code_step, parent, false);
        // With a null parent there is nothing to attach to, so the view is returned unattached
        // even when attaching was asked for.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new Handler2(root, root.findViewById(R.id.passCodeView), root.findViewById(R.id.tvResend),
                root.findViewById(R.id.tvtimer));
    }
}
