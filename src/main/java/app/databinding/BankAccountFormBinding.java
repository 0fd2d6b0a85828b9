/*
 * Binds bank_account_form to its included button bar. bind finds the include by id and hands it to
 * ButtonBarBinding.bind, so the form's two buttons are reached through buttonLayout.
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

/** View binding for the add-bank-account form (bank_account_form), passed to its validation callback: its button bar. */
public final class BankAccountFormBinding implements ViewBinding {
    /**
     * Kept as a plain View, since bind does not cast it, so the form's root may be any view type.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ButtonBarBinding buttonLayout;

    public BankAccountFormBinding(View rootView, ButtonBarBinding buttonLayout) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BankAccountFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind gets this layout's root; it is attached afterwards only
        // when asked and a parent exists.
        View root = inflater.inflate(R.layout.bank_account_form, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BankAccountFormBinding bind(@NonNull View rootView) {
        int id = R.id.buttonLayout;
        View buttonLayout = ViewBindings.findChildViewById(rootView, id);
        if (buttonLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Only the include itself is checked above; if it exists but lacks btnNext or btnCancel,
        // ButtonBarBinding.bind throws naming that button instead.
        return new BankAccountFormBinding(rootView, ButtonBarBinding.bind(buttonLayout));
    }
}
