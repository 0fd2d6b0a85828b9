/*
 * Holds the security question dialog's views, including a nested two-button bar binding whose
 * forward button is exposed as btnUpdate, so dialog code reaches both its inputs and its buttons
 * through one object. The constructor only stores references, and getRoot returns the
 * CoordinatorLayout root.
 */
package bindings;

import android.view.View;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import buttons.ButtonBarBinding;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

/** View binding for the security question dialog (security_question_dialog): question, answer, choices and button bar. */
public final class RealTimeReadBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * A second CoordinatorLayout field alongside rootView; the constructor does not require the
     * two to differ.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ExSCMEditText eltSecurityAnswer;

    @NonNull
    public final ExSCMTextView eltSecurityQuestion;

    /**
     * Comes from the buttons package, whose bind maps the btnNext view to btnUpdate; the
     * same-named class in buttonbar calls that button submitButton instead.
     */
    @NonNull
    public final ButtonBarBinding buttonBar;

    @NonNull
    public final RadioGroup securityQuesRg;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public RealTimeReadBinding(CoordinatorLayout rootView, CoordinatorLayout coordinatorLayout, ExSCMEditText eltSecurityAnswer, ExSCMTextView eltSecurityQuestion, ButtonBarBinding buttonBar, RadioGroup securityQuesRg, int layoutVariant) {
        this.rootView = rootView;
        this.coordinatorLayout = coordinatorLayout;
        this.eltSecurityAnswer = eltSecurityAnswer;
        this.eltSecurityQuestion = eltSecurityQuestion;
        this.buttonBar = buttonBar;
        this.securityQuesRg = securityQuesRg;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
