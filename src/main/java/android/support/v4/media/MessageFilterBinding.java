package android.support.v4.media;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for a dialog with a terms check box that the contact flow reads before it submits. */
public final class MessageFilterBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View termsCheckBox;

    public MessageFilterBinding(View rootView, View termsCheckBox) {
        this.rootView = rootView;
        this.termsCheckBox = termsCheckBox;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
