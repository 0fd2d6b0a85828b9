/*
 * Shows one notification message with its reply thread, and lets the user reply, attach files,
 * save the message and download attachments. onCreateView binds every view by hand and throws as
 * soon as one is missing. onViewCreated then maps the message JSON from the arguments, marks the
 * message read and asks for its body. Server results arrive through the view model's LiveData
 * observers: the thread is copied into the list the adapter shares, a URL starts a DownloadManager
 * download, and a reply result leaves the screen. handleAction maps request tag names to actions,
 * and is also called with the error state. A download-complete receiver is registered in onAttach
 * and unregistered in onDetach.
 */
package app.messages

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.address.AddressStore
import app.attachments.AttachmentUiModel
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.binding.AttachmentSheetBinding
import app.callbacks.UserSession
import app.callbacks.getDimensionPixels
import app.callbacks.AppUtils2
import app.callbacks.hasValue
import app.callbacks.hide
import app.callbacks.StringUtils
import app.callbacks.show
import e0.ColorHolder
import app.download.DownloadReceiver
import app.form.list.ThreadAdapter
import app.listeners.ContentListener
import tasks.TaskLogger
import app.map.AddAttachmentLayoutBinding
import app.mappers.mapEmail
import app.mappers.mapMessage
import notifications2.Attachment
import notifications2.MessageData
import notifications2.MessageDetail
import app.prefs.PreferenceHelper
import app.observer.ResponseObserver
import app.smartform.ClientActionProvider
import localization.ResourceStrings
import app.ui.decoration.DividerItemDecoration
import app.viewmodel.MessageViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap
import java.util.TimeZone

class MessageDetailFragment : BaseFragment(), ContentListener {

    private var _binding: AttachmentSheetBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding: AttachmentSheetBinding get() = _binding!!
    /**
     * Assigned in onCreateView only after every reply-sheet view is found. onViewCreated then uses
     * it to build the reply sheet.
     */
    private lateinit var replyBottomSheetBinding: AttachmentSheetBinding
    /**
     * Stays empty when the arguments carry no message, so the non-email layout is used.
     */
    private var notificationType: String = ""
    var messageDetail: MessageDetail? = null
    var threadAdapter: ThreadAdapter? = null
    private var replySheet: AttachmentSheet? = null
    lateinit var viewModel: MessageViewModel
    private lateinit var smartformviewModel: ClientActionProvider
    private val downloadReceiver = DownloadReceiver(this, 8)

    lateinit var message: MessageData
    var attachment: Attachment? = null
    var attachments: ArrayList<Attachment>? = null
    /**
     * Together with saveStatus, this tracks the save toggle. saveStatus holds the action last
     * requested, and the saveState observer sets saved to true only when that action was "save".
     */
    var saved: Boolean = false
    var saveStatus = "none"
    /**
     * Passed by reference to ThreadAdapter, which is why the detail observer refills it in place
     * instead of replacing it.
     */
    val threadItems = ArrayList<Any>()

    /**
     * Built on first use and then shared by the thread adapter and the attachment listener.
     * Cancelling drops the single attachment, and modifying asks the reply sheet to recall the
     * file at the given index.
     */
    private val lazyConfig: AttachmentUiModel by lazy {
        AttachmentUiModel(
            tagDescription = "",
            tagEnabled = false,
            tagStartEndDate = "",
            cancelEvent = {
                attachment = null
            },
            attachmentEvent = {
                dismissKeyboard()
            },
            modifyEvent = { index ->
                replySheet?.recallFile(index)
            }
        )
    }

    @get:JvmName("getMessageTitle") @set:JvmName("setMessageTitle")
    var title: String = ""

    /**
     * Handed to the reply sheet when it opens. Each added file is appended to a list that is
     * created on the first add, and that list is then published to lazyConfig.
     */
    private val attachmentListener = object : ByteArrayArrayHolder {
        override fun addAttachment(attachment: Attachment) {
            val runnable = {
                if (attachments.isNullOrEmpty()) {
                    attachments = ArrayList()
                }
                attachments?.add(attachment)
                if (!attachments.isNullOrEmpty()) {
                    lazyConfig.attachments = attachments
                }
            }
            runnable()
        }

        // Only the fragment's own references are dropped, so the next addAttachment starts a new
        // list.
        override fun clear() {
            attachments = null
            attachment = null
        }
    }

    override fun getToolbarConfig(): ToolbarConfig {
        val config = buildToolbarConfig("")
        config.setLeftIcon(
            getResourceString(R.string.scm_arrow_left), View.OnClickListener {
                activity?.onBackPressed()
            },
            1, ResourceStrings.getString(R.string.go_back)
        )
        return config
    }

    /**
     * Every observer is bound to this fragment's lifecycle, so it stops receiving values when the
     * fragment is destroyed.
     */
    override fun observeViewModels() {

        // The adapter's list is not replaced here: it is refilled with the thread and redrawn.
        viewModel.messageDetailState.observe(this) { detail ->
            messageDetail = detail
            threadItems.clear()
            threadItems.addAll(viewModel.thread)
            threadAdapter?.notifyDataSetChanged()
        }

        // A URL delivered for an attachment is downloaded straight away.
        viewModel.attachmentState.observe(this) { url ->
            downloadAttachment(url)
        }

        viewModel.replyState.observe(this) {
            goBack()
        }

        viewModel.saveState.observe(this) {
            // After saveMessages(…, true) succeeds, saveStatus is "save" and saved becomes true.
            // After an unsave it becomes false.
            saved = saveStatus == "save"
        }

        smartformviewModel.fieldsState.observe(this) {
            dismissKeyboard()
        }

        // The error state carries a tag string that is dispatched through handleAction.
        viewModel.errorState.observe(this) { errorState ->
            handleAction(errorState)
        }
        viewModel.errorLiveData.observe(this, ResponseObserver(this))
    }

    override fun initViewModels() {
        viewModel = ViewModelProvider(this).get(MessageViewModel::class.java)
        smartformviewModel = ViewModelProvider(this).get(ClientActionProvider::class.java)
    }

    fun downloadAttachment(replace: String) {

        dismissKeyboard()
        val videoLink = if (replace.startsWith("http://", ignoreCase = true))
            "https://" + replace.substring("http://".length)
        else
            replace
        val uri = Uri.parse(videoLink)

        val request = DownloadManager.Request(uri)
        // The stored token header is sent only to the portal host, as isPortalUri decides.
        if (isPortalUri(uri)) {
            request.addRequestHeader("AUTH_TOKEN", PreferenceHelper.getSecurePreference("ENC_KEY", "") as String)
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "VideoInbox.mp4") // Set the file name and path
        // Get the DownloadManager instance
        val systemService = requireActivity().getSystemService(Context.DOWNLOAD_SERVICE)
        val downloadManager = systemService as? DownloadManager
        PreferenceHelper.setPreference("REQUEST_ID", downloadManager?.enqueue(request))
    }

    /**
     * Returns true only for an https URI whose host equals the portal host, ignoring case. The
     * portal host is parsed from the fixed base address on each call.
     */
    private fun isPortalUri(uri: Uri): Boolean {
        val portalHost = Uri.parse("https://portal.example").host
        return uri.scheme.equals("https", ignoreCase = true) &&
            portalHost != null &&
            uri.host.equals(portalHost, ignoreCase = true)
    }

    /**
     * Requests the message body and thread. This is a no-op until message has been mapped from the
     * arguments. The request is tagged GET_NOTIFICATIONS_DETAIL, the tag that handleAction maps
     * back to this method.
     */
    fun fetchMessageDetail() {
        if (this::message.isInitialized) {
            dismissKeyboard()
            val messageId = message.messageId
            val type = message.notificationType
            val repository = viewModel.repository
            val params = HashMap<String, Any?>()
            params["LanguageCode"] = AppUtils2.getLanguageCode()
            params["UserID"] = UserSession.getUserId()
            params["AccountNumber"] = StringUtils.nullToEmpty(AddressStore.getServiceAddress()?.accountNumber)
            // Device time zone offset in minutes
            params["TimeOffset"] = if (TaskLogger.getInstance() != null) {
                (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000).toString()
            } else {
                ""
            }
            params["NotificationType"] = type
            // The key for the id depends on the type: "text" uses TextMessageId, "push" uses
            // PushMessageId, and anything else, including "email", uses MessageId.
            when (type) {
                "text" -> params["TextMessageId"] = messageId
                "push" -> params["PushMessageId"] = messageId
                else -> params["MessageId"] = messageId
            }
            repository.requestWithOptions(
                baseUrl = "https://portal.example/Services/Notification/GetMessageBody",
                tag = "GET_NOTIFICATIONS_DETAIL",
                body = params
            )
        }
    }

    /**
     * Sends the text typed in the reply sheet as a reply to this message. Nothing is sent until
     * messageDetail has arrived, and message must already be initialized.
     */
    fun sendReply() {
        trackEvent("Click_Reply_Composemail", "NOT_01_03_19")
        messageDetail?.let {

            dismissKeyboard()

            // Each CRLF or LF becomes an HTML break, so "a\r\nb\nc" becomes "a<br />b<br />c". A
            // missing sheet or text gives an empty body.
            val messageBody = replySheet?.messageText.orEmpty().replace("(\r\n|\n)".toRegex(), "<br />")

            // The attachment name and path come from the first attachment of the received message
            // detail. They are empty when it has none.
            val attachmentName = it.attachments.firstOrNull()?.fileName ?: ""
            val attachmentPath = it.attachments.firstOrNull()?.fileUrl

            val messageId = message.messageId
            val repository = viewModel.repository
            val params = HashMap<String, Any?>()
            params["LanguageCode"] = AppUtils2.getLanguageCode()
            params["UserID"] = UserSession.getUserId()
            params["CreatedBy"] = StringUtils.nullToEmpty(AddressStore.getServiceAddress()?.accountNumber)
            params["MessageID"] = messageId
            params["MessageBody"] = messageBody
            params["AttachmentName"] = attachmentName
            params["AttachmentPath"] = attachmentPath ?: ""
            repository.requestWithOptions(
                baseUrl = "https://portal.example/Services/Notification/MessageReply",
                tag = "POST_MESSAGE_REPLY",
                body = params
            )

        }
    }

    /**
     * Runs the action named by a request tag. A null or unknown tag does nothing.
     */
    fun handleAction(nameEvent: String?) {
        when (nameEvent) {
            "GET_NOTIFICATIONS_DETAIL" -> {
                fetchMessageDetail()
            }

            "UPDATE_NOTIFICATIONS_DETAIL" -> {

                trackEvent("Click_Email_Save", "NOT_01_01_23")

                if (this::message.isInitialized) {

                    val validJsonArray = JSONArray()

                    validJsonArray.put(message.messageId)

                    dismissKeyboard()

                    // The requested action is recorded before the call, so the saveState observer
                    // can tell which way the toggle went. With saved false, this requests "save"
                    // and sends true.
                    this.saveStatus = if (saved) "unsave" else "save"
                    viewModel.saveMessages(validJsonArray, !saved)
                }
            }

            "UPLOAD_ATTACHMENT" -> {
                replySheet?.open(attachmentListener)
            }

            "POST_MESSAGE_REPLY" -> {
                sendReply()
            }
        }
    }

    /**
     * Logs a behaviour event under the fixed notification category and the given label.
     */
    fun trackEvent(customLabel: String, customLabelId: String) {

        trackUserBehavior(
            "Notifications",
            "Notification",
            customLabel,
            customLabelId
        )
    }


    /**
     * Registered on the activity so that download-complete broadcasts reach downloadReceiver. It
     * is unregistered on the same activity in onDetach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ColorHolder.registerReceiver(
            requireActivity(),
            downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    /**
     * Binds the views by hand in two stages, the message screen first and then the reply-sheet
     * views under the same root. Before each lookup, i or i1 is set to the id being looked up, so
     * a failure reports the first missing view. The method returns only when every view is found;
     * otherwise it falls through to a throw.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val v = inflater.inflate(R.layout.fragment_message_detail, container, false)

        var i = R.id.btnReply
        val btnReply: SCMButton? = ViewBindings.findChildViewById(v, R.id.btnReply)
        if (btnReply != null) {
            i = R.id.clContentContainer

            val clContentContainer: ConstraintLayout? = ViewBindings.findChildViewById(v, R.id.clContentContainer)
            if (clContentContainer != null) {
                i = R.id.clTopContainer

                val clTopContainer: ConstraintLayout? = ViewBindings.findChildViewById(v, R.id.clTopContainer)
                if (clTopContainer != null) {
                    i = R.id.rcvMessageThread

                    val messageRecyclerView: RecyclerView? = ViewBindings.findChildViewById(v, R.id.rcvMessageThread)
                    if (messageRecyclerView != null) {
                        i = R.id.tvMessageRefNumber

                        val tvMessageRefNumber: SCMTextView? = ViewBindings.findChildViewById(v, R.id.tvMessageRefNumber)
                        if (tvMessageRefNumber != null) {
                            i = R.id.tvMessageSubject

                            val tvMessageSubject: SCMTextView? = ViewBindings.findChildViewById(v, R.id.tvMessageSubject)
                            if (tvMessageSubject != null) {
                                i = R.id.tvMessageTopic

                                val tvMessageTopic: SCMTextView? = ViewBindings.findChildViewById(v, R.id.tvMessageTopic)
                                if (tvMessageTopic != null) {
                                    // The root must be a CoordinatorLayout, or the cast throws.
                                    // The root view is passed both as the root and as a child.
                                    _binding = AttachmentSheetBinding(
                                        v as CoordinatorLayout,
                                        btnReply,
                                        clContentContainer,
                                        clTopContainer,
                                        v,
                                        messageRecyclerView,
                                        tvMessageRefNumber,
                                        tvMessageSubject,
                                        tvMessageTopic
                                    )

                                    val v1 = binding.root

                                    var i1 = R.id.attachmentInfoIcon

                                    val attachmentInfoIcon: IconTextView? =
                                        ViewBindings.findChildViewById(v1, R.id.attachmentInfoIcon)

                                    if (attachmentInfoIcon != null) {
                                        i1 = R.id.btnCancel

                                        val btnCancel: SCMButton? = ViewBindings.findChildViewById(v1, R.id.btnCancel)

                                        if (btnCancel != null) {
                                            i1 = R.id.btnSend

                                            val btnSend: SCMButton? = ViewBindings.findChildViewById(v1, R.id.btnSend)

                                            if (btnSend != null) {
                                                i1 = R.id.cvMessageReply

                                                val cvMessageReply: CardView? =
                                                    ViewBindings.findChildViewById(v1, R.id.cvMessageReply)

                                                if (cvMessageReply != null) {
                                                    i1 = R.id.eltMessage

                                                    val eltMessage: ExSCMEditText? =
                                                        ViewBindings.findChildViewById(v1, R.id.eltMessage)

                                                    if (eltMessage != null) {
                                                        i1 = R.id.layoutAddAttachment

                                                        val addAttachmentView = ViewBindings.findChildViewById<View>(
                                                            v1,
                                                            R.id.layoutAddAttachment
                                                        )
                                                        if (addAttachmentView != null) {
                                                            // The add-attachment area is an included layout, so
                                                            // it gets its own binding.
                                                            val addAttachmentLayoutBinding: AddAttachmentLayoutBinding =
                                                                AddAttachmentLayoutBinding.bind(addAttachmentView)

                                                            i1 = R.id.llAttachmentContainer

                                                            val llAttachmentContainer: ConstraintLayout? =
                                                                ViewBindings.findChildViewById(
                                                                    v1,
                                                                    R.id.llAttachmentContainer
                                                                )

                                                            if (llAttachmentContainer != null) {
                                                                i1 = R.id.rcvAttachments

                                                                val rcvAttachments: RecyclerView? =
                                                                    ViewBindings.findChildViewById(v1, R.id.rcvAttachments)

                                                                if (rcvAttachments != null) {
                                                                    replyBottomSheetBinding =
                                                                        AttachmentSheetBinding(
                                                                            v1,
                                                                            attachmentInfoIcon,
                                                                            btnCancel,
                                                                            btnSend,
                                                                            cvMessageReply,
                                                                            eltMessage,
                                                                            addAttachmentLayoutBinding,
                                                                            llAttachmentContainer,
                                                                            rcvAttachments
                                                                        )
                                                                    return binding.root
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Reached when any reply-sheet view is missing. i1 still holds
                                    // that view's id.
                                    val resourceName: String = v1.resources.getResourceName(i1)
                                    throw NullPointerException("Missing required view with ID: " + resourceName)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when any view of the message screen is missing.
        val resourceName = v.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDetach() {
        super.onDetach()
        requireActivity().unregisterReceiver(downloadReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        if (arguments != null) {


            // The message is mapped only when the argument string has a value. A missing type
            // argument becomes the text "null" through toString, so it takes the non-email
            // mapping.
            if (arguments?.getString(
                    "com.pelnelio.scm_MESSAGE"
                ).hasValue()
            ) {
                this.notificationType =
                    arguments?.getString("com.pelnelio.scm_NOTIFICATION_TYPE").toString()

                if (notificationType == "email") {
                    message = JSONObject(requireArguments().getString("com.pelnelio.scm_MESSAGE")!!).mapEmail()
                } else {
                    message = JSONObject(requireArguments().getString("com.pelnelio.scm_MESSAGE")!!).mapMessage()
                }

                // Stored on the message so that fetchMessageDetail picks the matching id key.
                message.notificationType = notificationType

            }

        }

        // The reply button and subject appear only for email messages.
        if (notificationType == "email") {
            binding.btnReply.show()
            binding.tvMessageSubject.show()
        } else {
            binding.btnReply.hide()
            binding.tvMessageSubject.hide()
        }

        // Reply opens the reply sheet; its send button sends the typed message (sendReply).
        binding.btnReply.setOnClickListener {
            replySheet?.open(attachmentListener)
        }

        // Draws 1dp dividers inset 16dp on each side, with none after the last item.
        binding.rcvMessageThread.apply {

            layoutManager = LinearLayoutManager(this@MessageDetailFragment.context)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    getDimensionPixels(R.dimen.margin_1dp),
                    includeLast = false,
                    offsetStart = getDimensionPixels(R.dimen.margin_16dp).toFloat(),
                    offsetEnd = getDimensionPixels(R.dimen.margin_16dp).toFloat()
                ).apply {
                    paint.color =
                        AppUtils2.getColor(requireActivity(), R.attr.scmStepperBackgroundColor)
                }
            )

            threadAdapter = ThreadAdapter(
                listData = threadItems,
                attachmentUiModel = lazyConfig,
                notificationType = notificationType
            )
            adapter = threadAdapter
        }

        // This depends on onCreateView having set replyBottomSheetBinding.
        replySheet = AttachmentSheet(
            replyBottomSheetBinding,
            replyBottomSheetBinding.cvMessageReply,
            requireActivity()
        )

        if (this::message.isInitialized) {
            // For example, this reads "<Account label>: <account> ". Email messages show
            // emailAccount and all others show account.
            binding.tvMessageRefNumber.text =
                "${ResourceStrings.getString(R.string.ML_Account)}: " + (if (notificationType == "email") message.emailAccount else message.account) + " "

            binding.tvMessageSubject.text = message.subject


            binding.tvMessageTopic.text = message.topic

            val messageId = message.messageId
            val repository = viewModel.repository
            // Marks this message read: the id is sent as a one-element JSON array with IsRead "1",
            // under the UPDATE_NOTIFICATIONS_DETAIL tag.
            val params = HashMap<String, Any?>()
            params["LanguageCode"] = AppUtils2.getLanguageCode()
            params["UserID"] = UserSession.getUserId()
            params["AccountNumber"] = StringUtils.nullToEmpty(AddressStore.getServiceAddress()?.accountNumber)
            params["MessageId"] = JSONArray().apply { put(messageId) }
            params["IsRead"] = "1"
            repository.requestWithOptions(
                baseUrl = "https://portal.example/Services/Notification/UpdateMessageDetails",
                tag = "UPDATE_NOTIFICATIONS_DETAIL",
                body = params
            )

        }

        // Called in every case; it does nothing when no message was mapped.
        fetchMessageDetail()


        trackEvent("Click_Email_OpenEmail", "NOT_01_01_18")
    }

    /**
     * With the reply sheet expanded, a back press either clears the sheet's pending message data,
     * leaving the sheet open, or, when there is none, flags a pending update and collapses the
     * sheet. That case returns true. Otherwise the press is logged and false is returned.
     */
    override fun onBackPressed(): Boolean {
        if (replySheet?.behavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            replySheet?.let { sheet ->
                sheet.messageData?.let {
                    it.clear()
                } ?: run {
                    sheet.hasPendingUpdate = true
                    sheet.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                return true
            }
        }
        trackEvent("Click_Email_Back", "NOT_01_01_25")
        return false
    }


    companion object {

        const val DEFAULT_FLAG = 0
    }
}
