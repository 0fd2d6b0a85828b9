/*
 * Holds the views of the sign-in form as final fields, each filled once by the constructor, which
 * takes the root LinearLayout followed by every view in the order the fields are declared. getRoot
 * hands back that root. ChoosePaymentMethodBinding reaches an instance of this class through its
 * login field, so the form's views are read as login.eltUsername, login.btnLogin and so on.
 */
package layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

/** View binding for the sign-in form (the login block of activity_login). */
public final class LoginFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SCMButton btnLogin;

    /**
     * Typed as an SCMTextView, not a button; it is a separate view from tvOr and tvor below.
     */
    @NonNull
    public final SCMTextView btnOr;

    @NonNull
    public final SCMButton btnloginotp;

    @NonNull
    public final SCMCheckBox cbRememberMe;

    @NonNull
    public final ExSCMEditText eltPassword;

    @NonNull
    public final ExSCMEditText eltUsername;

    @NonNull
    public final LinearLayout llNoAccount;

    /**
     * The layout; touchID below is the image view, a separate field.
     */
    @NonNull
    public final LinearLayout llTouchId;

    @NonNull
    public final LinearLayout llUserDetails;

    @NonNull
    public final RecyclerView rcvBottomList;

    @NonNull
    public final RelativeLayout rlRememberMe;

    @NonNull
    public final ImageView touchID;

    @NonNull
    public final SCMTextView tvClickHere;

    @NonNull
    public final SCMTextView tvContinueAsGuest;

    @NonNull
    public final SCMTextView tvNotYou;

    @NonNull
    public final SCMTextView tvOr;

    @NonNull
    public final SCMTextView tvPassword;

    @NonNull
    public final SCMTextView tvProblemSigningIn;

    @NonNull
    public final SCMTextView tvRegisterNow;

    @NonNull
    public final SCMTextView tvWelcomeUser;

    /**
     * Differs from tvOr only in letter case; each is set from its own constructor argument.
     */
    @NonNull
    public final SCMTextView tvor;

    /**
     * Arguments are stored by position with no null checks, so swapping two of the same type, such
     * as the many SCMTextViews or the two ExSCMEditTexts, still compiles but binds the wrong
     * views.
     */
    public LoginFormBinding(LinearLayout rootView, SCMButton btnLogin, SCMTextView btnOr, SCMButton btnloginotp, SCMCheckBox cbRememberMe, ExSCMEditText eltPassword, ExSCMEditText eltUsername, LinearLayout llNoAccount, LinearLayout llTouchId, LinearLayout llUserDetails, RecyclerView rcvBottomList, RelativeLayout rlRememberMe, ImageView touchID, SCMTextView tvClickHere, SCMTextView tvContinueAsGuest, SCMTextView tvNotYou, SCMTextView tvOr, SCMTextView tvPassword, SCMTextView tvProblemSigningIn, SCMTextView tvRegisterNow, SCMTextView tvWelcomeUser, SCMTextView tvor) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnOr = btnOr;
        this.btnloginotp = btnloginotp;
        this.cbRememberMe = cbRememberMe;
        this.eltPassword = eltPassword;
        this.eltUsername = eltUsername;
        this.llNoAccount = llNoAccount;
        this.llTouchId = llTouchId;
        this.llUserDetails = llUserDetails;
        this.rcvBottomList = rcvBottomList;
        this.rlRememberMe = rlRememberMe;
        this.touchID = touchID;
        this.tvClickHere = tvClickHere;
        this.tvContinueAsGuest = tvContinueAsGuest;
        this.tvNotYou = tvNotYou;
        this.tvOr = tvOr;
        this.tvPassword = tvPassword;
        this.tvProblemSigningIn = tvProblemSigningIn;
        this.tvRegisterNow = tvRegisterNow;
        this.tvWelcomeUser = tvWelcomeUser;
        this.tvor = tvor;
    }

    /**
     * Narrows the return type to LinearLayout so callers get the form's root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
