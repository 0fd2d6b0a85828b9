package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for a heading/value card in a service form list. */
public final class FaqBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final SCMTextView heading;

    @NonNull
    public final SCMTextView value;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public FaqBinding(CardView rootView, SCMTextView heading, SCMTextView value, int layoutVariant) {
        this.rootView = rootView;
        this.heading = heading;
        this.value = value;
    }

    /** The heading view, under the name the adapters use. */
    @NonNull
    public SCMTextView getHeadingView() { return heading; }

    /** The value view, under the name the adapters use. */
    @NonNull
    public SCMTextView getValueView() { return value; }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

}
