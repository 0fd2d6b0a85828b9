package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for the add-bank-account form, passed to its validation callback. */
public final class BankAccountFormBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public BankAccountFormBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
