package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.map.AddAttachmentLayoutBinding;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

/**
 * View binding for the message detail screen (fragment_message_detail): the message views, and the reply sheet inside the same layout.
 * Each constructor fills the views of its layout; the others stay null.
 */
public final class AttachmentSheetBinding implements ViewBinding {
    private final View rootView;

    // the message: header, thread and reply button
    public final SCMButton btnReply;
    public final ConstraintLayout clContentContainer;
    public final ConstraintLayout clTopContainer;
    public final View coordinatorLayout;
    public final RecyclerView rcvMessageThread;
    public final SCMTextView tvMessageRefNumber;
    public final SCMTextView tvMessageSubject;
    public final SCMTextView tvMessageTopic;

    // the reply sheet: message field, attachments and send/cancel
    public final IconTextView attachmentInfoIcon;
    public final SCMButton btnCancel;
    public final SCMButton btnSend;
    public final CardView cvMessageReply;
    public final ExSCMEditText eltMessage;
    public final AddAttachmentLayoutBinding layoutAddAttachment;
    public final ConstraintLayout llAttachmentContainer;
    public final RecyclerView rcvAttachments;

    /** The message: header, thread and reply button */
    public AttachmentSheetBinding(CoordinatorLayout rootView, SCMButton btnReply, ConstraintLayout clContentContainer, ConstraintLayout clTopContainer, View coordinatorLayout, RecyclerView rcvMessageThread, SCMTextView tvMessageRefNumber, SCMTextView tvMessageSubject, SCMTextView tvMessageTopic) {
        this.rootView = rootView;
        this.btnReply = btnReply;
        this.clContentContainer = clContentContainer;
        this.clTopContainer = clTopContainer;
        this.coordinatorLayout = coordinatorLayout;
        this.rcvMessageThread = rcvMessageThread;
        this.tvMessageRefNumber = tvMessageRefNumber;
        this.tvMessageSubject = tvMessageSubject;
        this.tvMessageTopic = tvMessageTopic;
        this.attachmentInfoIcon = null;
        this.btnCancel = null;
        this.btnSend = null;
        this.cvMessageReply = null;
        this.eltMessage = null;
        this.layoutAddAttachment = null;
        this.llAttachmentContainer = null;
        this.rcvAttachments = null;
    }

    /** The reply sheet: message field, attachments and send/cancel */
    public AttachmentSheetBinding(View rootView, IconTextView attachmentInfoIcon, SCMButton btnCancel, SCMButton btnSend, CardView cvMessageReply, ExSCMEditText eltMessage, AddAttachmentLayoutBinding layoutAddAttachment, ConstraintLayout llAttachmentContainer, RecyclerView rcvAttachments) {
        this.rootView = rootView;
        this.btnReply = null;
        this.clContentContainer = null;
        this.clTopContainer = null;
        this.coordinatorLayout = null;
        this.rcvMessageThread = null;
        this.tvMessageRefNumber = null;
        this.tvMessageSubject = null;
        this.tvMessageTopic = null;
        this.attachmentInfoIcon = attachmentInfoIcon;
        this.btnCancel = btnCancel;
        this.btnSend = btnSend;
        this.cvMessageReply = cvMessageReply;
        this.eltMessage = eltMessage;
        this.layoutAddAttachment = layoutAddAttachment;
        this.llAttachmentContainer = llAttachmentContainer;
        this.rcvAttachments = rcvAttachments;
    }

    /** The reply sheet's close button (btnCancel). */
    public View getIvClose() { return btnCancel; }

    /** The reply sheet's attach button (the icon beside "add attachment"). */
    public View getBtnAttachFile() { return attachmentInfoIcon; }

    /** The reply sheet's attachment list (rcvAttachments). */
    public RecyclerView getRvAttachments() { return rcvAttachments; }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
