package app.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing5.AppHelper
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.clicks.ClickDispatcher
import app.inbox.MessageTab
import app.message.delegate.MessageItem
import app.model.NotificationType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.intellismart.dgvcl.R
import notifications2.MessageData
import notifications2.MessageListResult

/**
 * The messages screen: one tab per channel (email, text, push), a folder picked in the folder sheet
 * (inbox, sent, saved, trash), and the paged list of that box's messages, each with a star that saves it.
 */
class MessagesFragment : BaseFragment() {

    var binding: MessagesBinding? = null

    val viewModel: MessagesViewModel by lazy { ViewModelProvider(this)[MessagesViewModel::class.java] }

    /** Told when a channel tab is picked; added once the tabs are built. */
    val tabListener = TabSelectionListener(this)

    /** The loaded messages of the shown box, and their rows. */
    val messages = ArrayList<MessageData>()
    val messageItems = ArrayList<MessageItem>()

    /** Messages ticked for a bulk action; cleared when the tab changes. */
    val selectedMessages = ArrayList<MessageData>()

    /** The channel tab shown (MESSAGE_EMAIL, MESSAGE_TEXT or MESSAGE_PUSH). */
    var selectedTabType: NotificationType? = null

    /** The folder shown (MESSAGE_INBOX, MESSAGE_SENT, MESSAGE_STARRED or MESSAGE_TRASH). */
    var selectedNotificationType: NotificationType? = null

    /** The folder last picked in the folder sheet. */
    var selectedTab: MessageTab? = null

    /** Paging of the list: the next page to ask for, whether more follow, and whether a page is on its way. */
    var pageNumber: Int = 1
    var hasMore: Boolean = false
    var isLoading: Boolean = false

    /** The star request in flight: "save" or "unsave", the message's state before it, its category and the message. */
    var saveAction: String = ""

    /** The same as [saveAction], under the name the click listeners use. */
    var apiType: String
        get() = saveAction
        set(value) { saveAction = value }
    var wasSaved: Boolean = false
    var isSaveRequest: Boolean = false
    var savedCategory: String = ""
    var selectedMessage: MessageData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = MessagesBinding.inflate(inflater, container, false)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        if (selectedNotificationType == null) selectedNotificationType = NotificationType(FOLDERS[0])
        if (selectedTabType == null) selectedTabType = NotificationType(CHANNELS[0])

        binding.rvMessages.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMessages.adapter = MessageListAdapter(messageItems, MessageStarListener(this))
        binding.rvMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for when the last row comes into view.
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                if (hasMore && !isLoading && manager.findLastVisibleItemPosition() >= messageItems.size - 1) {
                    fetchNotifications()
                }
            }
        })

        CHANNELS.forEach { key ->
            val type = NotificationType(key)
            val tab = binding.tlMessageType.newTab().setText(type.label).setTag(type)
            tab.contentDescription = type.label
            binding.tlMessageType.addTab(tab, key == selectedTabType?.type)
        }
        StringUtils.setupTabLayout(binding.tlMessageType)
        binding.tlMessageType.addOnTabSelectedListener(tabListener)

        setupFolderSheet(binding)

        viewModel.messagesResult.e(viewLifecycleOwner) { onMessagesLoaded(it) }
        viewModel.updateResult.e(viewLifecycleOwner) { onSaveDone() }
        viewModel.errorLiveData.e(viewLifecycleOwner) { error ->
            AppUtils2.dismissProgressDialog()
            isLoading = false
            isSaveRequest = false
            showError(error)
        }
        refreshTabs()
        loadMessages(selectedTabType!!)
    }

    /** One row per folder in the sheet; picking one goes through ClickDispatcher action 11. */
    private fun setupFolderSheet(binding: MessagesBinding) {
        val sheet = MessageFilterSheet(BottomSheetBehavior.from<View>(binding.llFolderSheet))
        filterSheet = sheet
        val tabListener = MessageTabClickListener(
            MessageTabClickListener.TabAdapter(MessageTabClickListener.TabListener(this))
        )
        val padding = (16 * resources.displayMetrics.density).toInt()
        FOLDERS.forEachIndexed { index, key ->
            val title = NotificationType(key).label
            val row = TextView(requireContext())
            row.text = title
            row.setPadding(padding, padding, padding, padding)
            row.setOnClickListener(ClickDispatcher(11, tabListener, MessageTab(index, title)))
            binding.llFolderSheet.addView(row)
        }
        binding.tvFolder.setOnClickListener { sheet.sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    override fun onDestroyView() {
        filterSheet = null
        binding = null
        super.onDestroyView()
    }

    override fun getToolbarConfig(): ToolbarConfig? = null

    /**
     * Shows the box [type] names from its first page: a folder type sets the folder, a channel type
     * the channel; the other half stays as it is.
     */
    fun loadMessages(type: NotificationType) {
        if (type.type in FOLDERS) selectedNotificationType = type else selectedTabType = type
        pageNumber = 1
        hasMore = false
        messages.clear()
        messageItems.clear()
        binding?.rvMessages?.adapter?.notifyDataSetChanged()
        fetchNotifications()
    }

    /** Asks for the next page of the shown box. */
    fun fetchNotifications() {
        val channel = selectedTabType?.type ?: CHANNELS[0]
        val folder = selectedNotificationType?.type ?: FOLDERS[0]
        isLoading = true
        showProgress()
        viewModel.fetchMessages(CHANNEL_PARAMS[CHANNELS.indexOf(channel)], folder, pageNumber, PAGE_SIZE)
    }

    /** The folder sheet picked [selectedTab]: shows that folder for the channel [type]. */
    fun onTabSelected(type: NotificationType?) {
        val folder = selectedTab?.type?.takeIf { it in FOLDERS.indices } ?: 0
        selectedNotificationType = NotificationType(FOLDERS[folder])
        selectedMessages.clear()
        refreshTabs()
        loadMessages(type ?: NotificationType(CHANNELS[0]))
    }

    /** Brings the channel tab row and the folder title up to date with the selection. */
    fun refreshTabs() {
        val binding = binding ?: return
        StringUtils.setupTabLayout(binding.tlMessageType)
        binding.tvFolder.text = selectedNotificationType?.label.orEmpty()
    }

    /** Sends a user-behaviour event of the notifications pages. */
    fun trackEvent(customLabel: String, customLabelId: String) {
        trackUserBehavior("Notifications", "Notification", customLabel, customLabelId)
    }

    /** Appends a loaded page; the list's end is reached when the server's total is loaded. */
    private fun onMessagesLoaded(result: MessageListResult) {
        AppUtils2.dismissProgressDialog()
        isLoading = false
        val tabType = selectedTabType ?: NotificationType(CHANNELS[0])
        result.messages.filterIsInstance<MessageData>().forEach { message ->
            message.position = messageItems.size
            messages.add(message)
            messageItems.add(MessageItem(message, tabType))
        }
        pageNumber++
        hasMore = messages.size < result.totalRecords
        val binding = binding ?: return
        binding.rvMessages.adapter?.notifyDataSetChanged()
        if (messageItems.isEmpty()) {
            StringUtils.hide(binding.rvMessages)
            StringUtils.show(binding.tvNoData)
        } else {
            StringUtils.show(binding.rvMessages)
            StringUtils.hide(binding.tvNoData)
        }
    }

    /** The star request succeeded: flips the message's saved state (an unsaved one leaves the saved folder). */
    private fun onSaveDone() {
        AppUtils2.dismissProgressDialog()
        if (!isSaveRequest) return
        isSaveRequest = false
        val message = selectedMessage ?: return
        message.starred = !wasSaved
        val text = getResourceString(if (saveAction == "save") R.string.ML_Message_Added else R.string.ML_Message_Removed)
        AppHelper.showSnackBarOnActivity(requireActivity(), text)
        val index = messageItems.indexOfFirst { it.message === message }
        if (index < 0) return
        if (!message.starred && selectedNotificationType?.type == "MESSAGE_STARRED") {
            messageItems.removeAt(index)
            messages.remove(message)
            binding?.rvMessages?.adapter?.notifyItemRemoved(index)
        } else {
            binding?.rvMessages?.adapter?.notifyItemChanged(index)
        }
    }

    companion object {
        /** The folder sheet of the screen on show, or null. */
        var filterSheet: MessageFilterSheet? = null

        /** The channel tabs, and the channel each sends as NotificationType. */
        val CHANNELS = listOf("MESSAGE_EMAIL", "MESSAGE_TEXT", "MESSAGE_PUSH")
        val CHANNEL_PARAMS = listOf("email", "text", "push")

        /** The folders of the folder sheet, in MessageTab.type order. */
        val FOLDERS = listOf("MESSAGE_INBOX", "MESSAGE_SENT", "MESSAGE_STARRED", "MESSAGE_TRASH")

        private const val PAGE_SIZE = 10
    }
}
