package bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for the FAQ screens: the list screen (fragment_faq, second is its list, first its root, also read as faqLl) and the answer screen (fragment_faq_detail, first is the answer, second the question). */
public final class FaqBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View first;

    @NonNull
    public final View second;

    @NonNull
    public final View faqLl;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public FaqBinding(View rootView, View first, View second, int layoutVariant) {
        this.rootView = rootView;
        this.first = first;
        this.second = second;
        this.faqLl = first;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
