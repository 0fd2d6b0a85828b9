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
import app.callbacks.StringUtils
import app.clicks.ClickDispatcher
import app.inbox.MessageTab
import app.message.delegate.MessageItem
import app.model.NotificationType
import app.ui.search.LiveDataObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.intellismart.dgvcl.R
import common.LazyProvider
import notifications2.CategoryList
import notifications2.FilterOption
import notifications2.MessageData
import org.json.JSONArray
import org.json.JSONObject

/**
 * The messages screen (INBOX): one tab per channel (email, text, push), a folder picked in the folder sheet
 * (inbox, sent, saved, trash), the category and period filter, and the paged list of the box's messages; a row
 * opens its message, its star saves it, and ticked rows are saved or moved to the trash together.
 * Results come back through [MessagingCallback] (0 categories, 1 a page, 2 an update), clicks through
 * [FilterClickListener].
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
    var selectedNotificationType: NotificationType = NotificationType(FOLDERS[0])

    /** The folder last picked in the folder sheet. */
    var selectedTab: MessageTab? = null

    /** The inbox's categories, and the filter applied (its category ids and periods). */
    val filterOptions = ArrayList<FilterOption>()
    var categoryList: CategoryList? = null

    /** Paging of the list: the next page to ask for, whether more follow, and whether a page is on its way. */
    var pageNumber: Int = 1
    var hasMore: Boolean = false
    var isLoading: Boolean = false

    /** The paging row shown under the list while the next page loads. */
    val moduleProvider = LazyProvider { MessageItem(MessageData(), NotificationType("MESSAGE_LOADING")) }

    /** A star request in flight ("save" / "unsave"), the message's saved state before it, and the message. */
    var starActionPending: Boolean = false
    var starAction: String = ""
    var isStarred: Boolean = false
    var savedCategory: String = ""
    var selectedMessage: MessageData? = null
    val selectedIndex: Int get() = messageItems.indexOfFirst { it.message === selectedMessage }

    /** The bulk request in flight: "save", "unsave", "trash" or "delete". */
    var bulkAction: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back from a message or the filter the screen shows its kept view: its tabs, folder, filter and rows as they were.
        binding?.let { return it.root }
        val view = MessagesBinding.inflate(inflater, container, false)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        if (binding.rvMessages.adapter != null) return
        binding.rvMessages.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMessages.adapter = MessageListAdapter(this, MessageStarListener(this))
        binding.rvMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for when the last row comes into view.
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                if (hasMore && !isLoading && manager.findLastVisibleItemPosition() >= messageItems.size - 1) {
                    fetchNotifications()
                }
            }
        })
        setupFolderSheet(binding)
        binding.btnFilter.setOnClickListener(FilterClickListener(this, 6))
        binding.cbSelectAll.setOnClickListener(FilterClickListener(this, 1))
        binding.btnSave.setOnClickListener(FilterClickListener(this, 2))
        binding.btnDelete.setOnClickListener(FilterClickListener(this, 4))

        viewModel.messagesResult.observe(this, LiveDataObserver(MessagingCallback(this, 1)))
        viewModel.categoriesResult.observe(this, LiveDataObserver(MessagingCallback(this, 0)))
        viewModel.updateResult.observe(this, LiveDataObserver(MessagingCallback(this, 2)))
        viewModel.errorLiveData.observe(this, LiveDataObserver { error ->
            isLoading = false
            starActionPending = false
            // 105: the retry sheet, whose retry sends the failed request again (ActionTask).
            if (error.errorCode == 105) showBottomSheet(ActionTask(error, this)) else showError(error)
        })
        // The filter's Done hands back its chips, periods and topics; the box shown loads again under them.
        parentFragmentManager.setFragmentResultListener(Constants.RequestKeys.REQUEST_FILTER_RESULT, this) { _, result ->
            categoryList = result.getParcelable("com.pelnelio.scm.FILTER")
            loadMessages(selectedNotificationType)
        }
        refreshTabs()
        // The categories come first; their result builds the tabs and loads the first page.
        if (viewModel.categoriesResult.value == null) {
            showLoader()
            viewModel.fetchCategories()
        }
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
            val title = NotificationType(key).title
            val row = TextView(requireContext())
            row.text = title
            row.setPadding(padding, padding, padding, padding)
            row.setOnClickListener(ClickDispatcher(11, tabListener, MessageTab(index, title)))
            binding.llFolderSheet.addView(row)
        }
        binding.tvFolder.setOnClickListener { sheet.sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    override fun onDestroy() {
        filterSheet = null
        binding = null
        super.onDestroy()
    }

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Inbox))

    /**
     * Shows the box [type] names from its first page: a folder type sets the folder, a channel type
     * the channel; the other half stays as it is.
     */
    fun loadMessages(type: NotificationType) {
        if (type.key in FOLDERS) selectedNotificationType = type else selectedTabType = type
        pageNumber = 1
        hasMore = false
        messages.clear()
        messageItems.clear()
        binding?.rvMessages?.adapter?.notifyDataSetChanged()
        fetchNotifications()
    }

    /** Asks for the next page of the shown box, under the applied filter. */
    fun fetchNotifications() {
        val channel = selectedTabType?.key ?: CHANNELS[0]
        isLoading = true
        showLoader()
        // The chips' categories (0 all) narrowed to the filter's ticked topics, once it has been applied; the chips
        // alone when the ticked topics share none with them (an empty list would ask for every category).
        val chips = categoryList?.categoryIds.orEmpty()
        val topics = categoryList?.topics.orEmpty().map { it.toInt() }
        viewModel.fetchMessages(
            CHANNEL_PARAMS[CHANNELS.indexOf(channel)], selectedNotificationType.key, pageNumber, PAGE_SIZE,
            topics.filter { 0 in chips || it in chips }.ifEmpty { chips }, categoryList?.timeSlots?.firstOrNull()
        )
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
        binding.tvFolder.text = selectedNotificationType.title
    }

    /** Opens [message] (MESSAGE_DETAIL), which marks it read and shows its body. */
    fun openMessage(message: MessageData) {
        val channel = CHANNEL_PARAMS[CHANNELS.indexOf(selectedTabType?.key ?: CHANNELS[0])]
        val json = JSONObject().put("Id", message.id).put("MessageId", message.messageId).put("NotificationType", channel)
            .put("AccountNumber", message.account).put("EmailAccount", message.emailAccount).put("Subject", message.subject)
            .put("Topic", message.topic).put("IsSaved", message.starred)
        val bundle = Bundle()
        bundle.putString("com.pelnelio.scm_MESSAGE", json.toString())
        bundle.putString("com.pelnelio.scm_NOTIFICATION_TYPE", channel)
        navigator()?.showModule(bundle, "MESSAGE_DETAIL")
    }

    /** Saves the ticked messages, or unsaves them when all of them are saved. */
    fun saveMessages() {
        val ids = JSONArray()
        selectedMessages.forEach { ids.put(it.id) }
        val save = selectedMessages.any { !it.starred }
        bulkAction = if (save) "save" else "unsave"
        showLoader()
        viewModel.updateSavedState(ids, save)
    }

    /** Moves the ticked messages to the trash (deletes them in the trash folder). */
    fun deleteMessages() = FilterClickListener(this, 7).onClick(requireView())

    /** Closes the selection: no message stays ticked. */
    fun notifyMessagesChanged() {
        messages.forEach { it.selected = false }
        selectedMessages.clear()
        binding?.rvMessages?.adapter?.notifyDataSetChanged()
        refreshSelectionState()
    }

    /** The select-all box and the bulk buttons follow the ticked messages. */
    fun refreshSelectionState() {
        val binding = binding ?: return
        binding.cbSelectAll.isChecked = messages.isNotEmpty() && selectedMessages.size == messages.size
        binding.btnSave.isEnabled = selectedMessages.isNotEmpty()
        binding.btnDelete.isEnabled = selectedMessages.isNotEmpty()
    }

    /** Sends a user-behaviour event of the notifications pages. */
    fun trackEvent(customLabel: String, customLabelId: String) {
        trackUserBehavior("Notifications", "Notification", customLabel, customLabelId)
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
