package app.bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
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

}
