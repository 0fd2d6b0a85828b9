/*
 * Holds the views of the sign-in screen's content, handed in once by the constructor and kept as
 * final fields. The form's own inputs sit in a nested LoginFormBinding, so they are reached
 * through login, and getRoot returns the ConstraintLayout passed first.
 */
package layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the sign-in screen content (the content block of activity_login): logo, sign-in form and footer links. */
public final class ChoosePaymentMethodBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgAppLogo;

    /**
     * The nested binding of the form block; its views are reached as login.btnLogin and so on, not
     * as fields of this class.
     */
    @NonNull
    public final LoginFormBinding login;

    @NonNull
    public final LinearLayout rlContainerLayout;

    @NonNull
    public final SCMTextView tvFAQ;

    @NonNull
    public final SCMTextView tvHelpSupport;

    @NonNull
    public final SCMTextView tvLegal;

    @NonNull
    public final SCMTextView tvPrivacyPolicy;

    @NonNull
    public final SCMTextView tvRightsLabelOne;

    @NonNull
    public final SCMTextView tvRightsLabelTwo;

    @NonNull
    public final SCMTextView tvSelectedLanguage;

    @NonNull
    public final SCMTextView tvTOS;

    @NonNull
    public final SCMTextView tvVersion;

    /**
     * Stores each argument as given with no null checks, so a null argument leaves a null field
     * despite the NonNull markings.
     */
    public ChoosePaymentMethodBinding(ConstraintLayout rootView, ImageView imgAppLogo, LoginFormBinding login, LinearLayout rlContainerLayout, SCMTextView tvFAQ, SCMTextView tvHelpSupport, SCMTextView tvLegal, SCMTextView tvPrivacyPolicy, SCMTextView tvRightsLabelOne, SCMTextView tvRightsLabelTwo, SCMTextView tvSelectedLanguage, SCMTextView tvTOS, SCMTextView tvVersion) {
        this.rootView = rootView;
        this.imgAppLogo = imgAppLogo;
        this.login = login;
        this.rlContainerLayout = rlContainerLayout;
        this.tvFAQ = tvFAQ;
        this.tvHelpSupport = tvHelpSupport;
        this.tvLegal = tvLegal;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvRightsLabelOne = tvRightsLabelOne;
        this.tvRightsLabelTwo = tvRightsLabelTwo;
        this.tvSelectedLanguage = tvSelectedLanguage;
        this.tvTOS = tvTOS;
        this.tvVersion = tvVersion;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root
     * without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
