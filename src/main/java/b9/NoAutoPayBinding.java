package b9;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** View binding for the no-autopay card, which is only shown or hidden. */
public final class NoAutoPayBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    public NoAutoPayBinding(CardView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

}
