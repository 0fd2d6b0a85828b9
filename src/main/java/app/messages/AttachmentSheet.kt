/*
 * Runs a bottom sheet where the user types a message and collects attachments for it. The
 * constructor sets up the input field, its validator and a sheet-state callback. open then resets
 * the sheet for new data, binds click listeners to that data and expands it. One attachments list
 * is shared by the adapter, the label updater and the two mutators, and each mutator notifies the
 * adapter and refreshes the label after a change. open must run before the list can show anything,
 * because open is where the adapter is created.
 */
package app.messages

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior
import app.base.AttachmentCallback
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.ui.inputfield.InputFieldController
import app.binding.AttachmentSheetBinding
import validators.MessageValidator
import listeners.ActionClickListener
import notifications2.Attachment
import notifications2.AttachmentCreator
import adapters.AttachmentsAdapter
import media.AttachmentItem
import localization.ResourceStrings
import app.attachments.AttachmentUiModel

class AttachmentSheet(
    private val binding: AttachmentSheetBinding,
    private val bottomSheetView: CardView,
    private val activity: FragmentActivity
) : AttachmentCallback {

    /**
     * This list instance is handed to each adapter created in open; it is only cleared and
     * refilled, never reassigned.
     */
    private val attachments = arrayListOf<Attachment>()
    var messageData: SheetData? = null
    /**
     * Assigned on each open; because it is lateinit, reading it before the first open throws.
     */
    private lateinit var attachmentsAdapter: AttachmentsAdapter
    private var defaultPeekHeight = 0
    var hasPendingUpdate = false

    val behavior: BottomSheetBehavior<CardView> =
        BottomSheetBehavior.from(bottomSheetView)

    private val inputField: InputFieldController =
        InputFieldController(bottomSheetView.context, binding.eltMessage)

    /** The message typed in the sheet. */
    val messageText: String get() = inputField.editText.text.toString()

    private val sheetStateListener = SheetStateListener(this, 1)

    /**
     * Built on first use, which is during the first open, with this sheet as its callback.
     */
    private val attachmentProvider by lazy {
        AttachmentUiModel(callback = this)
    }

    init {
        defaultPeekHeight = behavior.peekHeight

        inputField.configureInputType(9, 1)

        inputField.addValidations(
            MessageValidator(
                4,
                ResourceStrings.getString(R.string.ML_ENTER_MESSAGE)
            ),
        )

        behavior.addBottomSheetCallback(SheetStateCallback(this, 1))

        inputField.editText.minLines = 4
        inputField.setHintRes(R.string.ML_Feedback_hint)
        binding.rvAttachments.layoutManager = LinearLayoutManager(bottomSheetView.context)
    }

    fun open(data: SheetData) {

        // Clears anything left from an earlier opening, so each open starts with no attachments
        // and empty text.
        hasPendingUpdate = false
        attachments.clear()

        // Only the auto-closing behavior type gets the extra listener and the close flag; a plain
        // BottomSheetBehavior is left as it is.
        if (behavior is AutoCloseBottomSheetBehavior<*>) {
            behavior.bottomSheetCallback2 = sheetStateListener
            behavior.shouldClose = true
        }

        inputField.setTextInternal("")

        updateAddAttachmentLabel()

        messageData = data
        StringUtils.show(binding.layoutAddAttachment.llAddAttachment)

        // These listeners differ only by their case number, and each holds this opening's data, so
        // every open rebinds them to the new data.
        binding.layoutAddAttachment.llAddAttachment.setOnClickListener(AttachmentClickListener(this, data, 0))
        binding.ivClose.setOnClickListener(AttachmentClickListener(this, data, 1))
        binding.btnAttachFile.setOnClickListener(AttachmentClickListener(this, data, 2))
        binding.btnSend.setOnClickListener(ActionClickListener(data, 4))

        // Each open makes a new adapter over the same list, which replaces the earlier one on the
        // RecyclerView.
        attachmentsAdapter =
            AttachmentsAdapter(attachments, attachmentProvider).also {
                binding.rvAttachments.adapter = it
                it.notifyDataSetChanged()
            }

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The label text depends only on whether the list is empty; afterwards it is underlined, and a
     * missing TextView is skipped through the safe calls.
     */
    fun updateAddAttachmentLabel() {
        if (attachments.isEmpty()) {
            bottomSheetView.findViewById<TextView>(R.id.tvAddAttachment)?.text =
                ResourceStrings.getString(R.string.ML_AddAttachment)
        } else {
            bottomSheetView.findViewById<TextView>(R.id.tvAddAttachment)?.text =
                UiUtils.getStringResource(R.string.add_another_attachment)
        }

        bottomSheetView.findViewById<TextView>(R.id.tvAddAttachment)?.let {
            AppUtils.underlineText(it)
        }
    }

    /** Removes the attachment at [index] (if there is one) and refreshes the list and its label. */
    fun recallFile(index: Int) {
        if (index !in attachments.indices) return
        attachments.removeAt(index)
        // Notifies whichever adapter is on the view; if open has not set one yet, nothing is
        // notified.
        binding.rvAttachments.adapter?.notifyDataSetChanged()
        updateAddAttachmentLabel()
    }

    /**
     * Replaces the whole attachment set instead of appending to it. The add-attachment label is
     * refreshed here as well.
     */
    override fun setAttachments(list: ArrayList<AttachmentItem>) {

        // Clearing first means a list of two items followed by a list of one leaves one
        // attachment, not three.
        attachments.clear()

        list.forEach { item ->
            val attachment = AttachmentCreator.fromMedia(item)

            attachments.add(attachment)
        }

        binding.rvAttachments.adapter?.notifyDataSetChanged()
        updateAddAttachmentLabel()
    }
}
