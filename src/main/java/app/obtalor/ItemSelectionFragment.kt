/*
 * A full-screen dialog that lets the user pick option items from a list passed in the arguments
 * bundle, with an optional search box. onCreateView builds the binding by hand from the inflated
 * layout, and onViewCreated reads the arguments and sets up the toolbar, buttons, search box and a
 * FilterAdapter. The fragment passes itself to that adapter as its FilterChangeListener, and gives
 * it the same selectedItems list that onItemToggled later edits in place. The binding is non-null
 * only between onCreateView and onDestroyView, so every binding!! use must fall inside that
 * window.
 */
package app.obtalor

import localization.ResourceStrings
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseDialogFragment
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import utils.ListUtils
import app.databinding.FragmentItemSelectionBinding
import app.itemselection.DialogKeyListener
import app.selection.DismissCallback
import app.selection.FilterAdapter
import app.selection.FilterChangeListener
import app.selection.ActivityResult as OptionItem
import app.efficiency2.ItemClickHandler
import app.billing2.SearchQueryListener
import app.selection.SelectionListener
import app.toolbar.ToolbarUtils
import app.ui.decoration.SpacingItemDecoration
import app.viewbinding.ViewBindingUtils
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton

class ItemSelectionFragment : BaseDialogFragment(), FilterChangeListener {

    private var binding: FragmentItemSelectionBinding? = null
    private var optionItems: ArrayList<OptionItem> = ArrayList()
    /**
     * Replaced once from the arguments in onViewCreated, before the adapter gets it. After that it
     * is only edited in place and never reassigned, so the adapter's list and this field stay the
     * same object.
     */
    var selectedItems: ArrayList<OptionItem> = ArrayList()
    private var recyclerView: RecyclerView? = null
    lateinit var itemAdapter: FilterAdapter
    var callbackListener: FilterChangeListener? = null
    var titleBinder: SelectionListener? = null
    var emptyStateAdapter: DismissCallback? = null
    private var isSearchEnabled: Boolean = false
    private var searchView: SearchView? = null
    private var    pageTitle: String=""
    private var buttonTitle: String=""
    private var searchHint:String=""
    /**
     * Public, but onViewCreated overwrites it from the arguments whenever a bundle is present, so
     * a value set earlier does not survive.
     */
    var isMultiChoice: Boolean = false

    /**
     * Created once with the fragment, and attached to the search view only when search is enabled.
     */
    private  val searchQueryListener = SearchQueryListener(this, 4)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so the theme is applied before onCreateView inflates any view.
        applyTheme(R.style.AppTheme)
    }

    /**
     * In single choice, tapping the selected item keeps it selected, and tapping another clears
     * the list first. For example, [A] plus a tap on B gives [B], and a second tap on B still
     * gives [B], so the list never holds more than one item. In multi choice, a tap adds a missing
     * item or removes a present one. The Done button is enabled only while the list is non-empty.
     * A full refresh is used because clearing the list can change any row.
     */
    override fun onItemToggled(item: OptionItem) {
        if (selectedItems.contains(item)) {
            if (isMultiChoice)
                selectedItems.remove(item)
        } else {
            if (isMultiChoice.not()) selectedItems.clear()
            selectedItems.add(item)
        }
        // Throws if a toggle arrives after onDestroyView has cleared the binding.
        with(binding!!) {
            btnDone.isEnabled = selectedItems.isNotEmpty()
        }
        itemAdapter.notifyDataSetChanged()
    }

    /**
     * Each required child is looked up by ID, and a missing one throws NullPointerException naming
     * the resource. The root must be a CoordinatorLayout, or the cast throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_item_selection_with_update_cancel, container, false)
        val btnCancel = ViewBindingUtils.findChildViewById(view, R.id.btnCancel) as SCMButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btnCancel)}")
        val btnDone = ViewBindingUtils.findChildViewById(view, R.id.btnDone) as SCMButton?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btnDone)}")
        val id = view as CoordinatorLayout
        val rvOptionItem = ViewBindingUtils.findChildViewById(view, R.id.rvOptionItem) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rvOptionItem)}")
        val searchView = ViewBindingUtils.findChildViewById(view, R.id.searchView) as SearchView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.searchView)}")
        binding = FragmentItemSelectionBinding(id, btnCancel, btnDone, rvOptionItem, searchView, 2)
        return id
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, so later binding!! calls fail fast
        // instead of touching stale views.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume. setOnKeyListener replaces any listener set before.
        dialog?.setOnKeyListener(DialogKeyListener(this, 5))
    }


    override fun onStart() {
        super.onStart()
        // -1 is MATCH_PARENT for both width and height, which makes the dialog full-screen.
        dialog?.window?.setLayout(-1, -1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments, every field keeps its initial value: no title, no items, single
        // choice and no search.
        arguments?.let {
            pageTitle = it.getString("extra_page_title", "")
            buttonTitle = it.getString("extra_button_title", "")
            searchHint = it.getString("extra_search_hint", "")
            it.getInt("extra_nav_button_style")

            isMultiChoice = it.getBoolean("extra_is_multi_choice", false)
            isSearchEnabled = it.getBoolean("extra_enable_search", false)


            // A missing list becomes an empty list, so the adapter always gets a non-null list.
            optionItems = it.getParcelableArrayList("extra_option_items") ?: ArrayList()

            selectedItems = it.getParcelableArrayList("extra_selected_items") ?: ArrayList()

        }
        // The back icon uses ItemClickHandler with mode 2. pageTitle fills both the main title and
        // the subtitle.
        val config = app.base.ToolbarConfig()
        config.setLeftIcon(
            ListUtils.getLocalizedString(
                R.string.scm_arrow_left,
                "GlobalAccess.getGlobalAp…(R.string.scm_arrow_left)"
            ), ItemClickHandler(this, 2), 1, ResourceStrings.getString(R.string.go_back)
        )
        config.setMainTitle(2, pageTitle)
        config.setSubTitle(pageTitle)

        // Needs the fragment to be attached to an Activity context, or the cast throws.
        ToolbarUtils.applyToolbarConfigToView(context as Activity, config, view)
        // An empty button title leaves the layout's own text on Done.
        if(buttonTitle.isNotEmpty())
            binding!!.btnDone.text = buttonTitle
        recyclerView = view.findViewById(R.id.rvOptionItem)
        searchView = view.findViewById(R.id.searchView)
        // When search is off, the view is hidden rather than removed, and no query listener is
        // set.
        if (isSearchEnabled) {
            searchView?.let { StringUtils.show(it) }
            if (StringUtils.isNotEmpty(searchHint)) {
                searchView?.queryHint = searchHint
            }
            searchView?.setOnQueryTextListener(searchQueryListener)
        }else{
            searchView?.let { StringUtils.hide(it) }
        }

        binding!!.apply {
            // The initial enabled state follows the same rule as onItemToggled, so preselected
            // items enable Done at once.
            btnDone.isEnabled = selectedItems.isNotEmpty()
            // Done and Cancel share one handler class and are told apart by its mode argument, 0
            // and 1.
            btnDone.setOnClickListener(ItemClickHandler(this@ItemSelectionFragment, 0))
            btnCancel.setOnClickListener(ItemClickHandler(this@ItemSelectionFragment, 1))
        }
        // Orientation 1 is LinearLayoutManager.VERTICAL, without reversed layout.
        recyclerView?.layoutManager = LinearLayoutManager(context, 1, false)

        // The lateinit adapter is assigned only here. A toggle reaching onItemToggled before this
        // line would throw UninitializedPropertyAccessException.
        itemAdapter = FilterAdapter(optionItems, selectedItems, this, false)
        // Adds 16dp of spacing between rows.
        recyclerView?.addItemDecoration(
            SpacingItemDecoration(
                UiUtils.getDimensionPixels(
                    R.dimen.margin_16dp
                ), 1
            )
        )
        recyclerView?.adapter = itemAdapter

    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
