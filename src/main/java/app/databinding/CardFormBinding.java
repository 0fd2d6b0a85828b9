/*
 * Binds card_form to its included button bar. bind finds the include and binds it through
 * ButtonBarBinding, which gives the form's two buttons via buttonLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;

/** View binding for the add-card form (card_form), passed to its validation callback: its button bar. */
public final class CardFormBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ButtonBarBinding buttonLayout;

    public CardFormBinding(View rootView, ButtonBarBinding buttonLayout) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the returned view is card_form's root; addView attaches it
        // afterwards when attachToParent is true and parent is non-null.
        View root = inflater.inflate(R.layout.card_form, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardFormBinding bind(@NonNull View rootView) {
        // A missing include throws here naming buttonLayout; a missing button inside it throws
        // from ButtonBarBinding.bind naming that button.
        int id = R.id.buttonLayout;
        View buttonLayout = ViewBindings.findChildViewById(rootView, id);
        if (buttonLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView is passed without a cast, so card_form's root may be any View type.
        return new CardFormBinding(rootView, ButtonBarBinding.bind(buttonLayout));
    }
}
