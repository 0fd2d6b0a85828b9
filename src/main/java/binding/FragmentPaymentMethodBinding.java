/*
 * Holds a root view and four child views, so callers use them without lookups; getRoot returns the
 * root as given.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for an attachment preview row: its container, file name, thumbnail and error text. */
public final class FragmentPaymentMethodBinding implements ViewBinding {
    /**
     * Typed as a plain View, so any kind of view can serve as the root.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout llAttachment;

    @NonNull
    public final SCMTextView tvFileName;

    /**
     * Written with its full package name because SCMImageView is not imported.
     */
    @NonNull
    public final com.pelnelio.scmimageloadinglib.view.SCMImageView ivAttachmentFile;

    @NonNull
    public final SCMTextView tvErrorMessage;

    /**
     * The two SCMTextView parameters sit apart, the file name second and the error text fourth;
     * swapping them still compiles.
     */
    public FragmentPaymentMethodBinding(View rootView, LinearLayout llAttachment, SCMTextView tvFileName, com.pelnelio.scmimageloadinglib.view.SCMImageView ivAttachmentFile, SCMTextView tvErrorMessage) {
        this.rootView = rootView;
        this.llAttachment = llAttachment;
        this.tvFileName = tvFileName;
        this.ivAttachmentFile = ivAttachmentFile;
        this.tvErrorMessage = tvErrorMessage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
