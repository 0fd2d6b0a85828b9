package viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import buttonbar.ButtonBarBinding;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

/** View binding for the change password dialog (change_password_dialog): the three password fields, the hint list and the bottom bar. */
public final class Handler2 implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ButtonBarBinding bottomCTA;

    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final ExSCMEditText eltConfirmPassword;

    @NonNull
    public final ExSCMEditText eltCurrentPassword;

    @NonNull
    public final ExSCMEditText eltNewPassword;

    @NonNull
    public final LinearLayout hintContainer;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public Handler2(CoordinatorLayout rootView, ButtonBarBinding bottomCTA, CoordinatorLayout container, ExSCMEditText eltConfirmPassword, ExSCMEditText eltCurrentPassword, ExSCMEditText eltNewPassword, LinearLayout hintContainer, int layoutVariant) {
        this.rootView = rootView;
        this.bottomCTA = bottomCTA;
        this.container = container;
        this.eltConfirmPassword = eltConfirmPassword;
        this.eltCurrentPassword = eltCurrentPassword;
        this.eltNewPassword = eltNewPassword;
        this.hintContainer = hintContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
