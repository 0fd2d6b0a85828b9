/*
 * Holds the views of a message reply bottom sheet so a screen can read them as typed fields
 * instead of looking each one up. Whoever inflates the sheet builds this through the constructor,
 * and getRoot hands back the sheet's top view for showing it.
 */
package bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.map.AddAttachmentLayoutBinding;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

/** View binding for the message reply bottom sheet: message field, attachment list and row, close, attach and send. */
public final class AttachmentSheetBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SCMButton btnAttachFile;

    @NonNull
    public final SCMButton btnSend;

    @NonNull
    public final ExSCMEditText eltMessage;

    @NonNull
    public final IconTextView ivClose;

    /**
     * A nested binding rather than a view, so the attachment row's own views are reached through
     * its fields.
     */
    @NonNull
    public final AddAttachmentLayoutBinding layoutAddAttachment;

    @NonNull
    public final RecyclerView rvAttachments;

    public AttachmentSheetBinding(View rootView, SCMButton btnAttachFile, SCMButton btnSend, ExSCMEditText eltMessage, IconTextView ivClose, AddAttachmentLayoutBinding layoutAddAttachment, RecyclerView rvAttachments) {
        this.rootView = rootView;
        this.btnAttachFile = btnAttachFile;
        this.btnSend = btnSend;
        this.eltMessage = eltMessage;
        this.ivClose = ivClose;
        this.layoutAddAttachment = layoutAddAttachment;
        this.rvAttachments = rvAttachments;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
