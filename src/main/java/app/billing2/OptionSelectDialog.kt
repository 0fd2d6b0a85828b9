/*
 * A full-screen dialog that lists ActivityResult options for single or multiple choice, configured
 * from its arguments bundle and from listener properties set by the caller. onCreateView inflates
 * the layout and builds the binding by hand, throwing as soon as a required child view is missing.
 * onViewCreated then reads the arguments and sets up the toolbar, the optional search box, the
 * terms-agreement text and the option list. The dialog passes itself to the adapter as a
 * FilterChangeListener, and onFilterChanged updates selectedItems and shows the agreement only for
 * direct debit codes. submitSelection dismisses the dialog and reports to whichever listener
 * matches the selection mode.
 */
package app.billing2

import localization.ResourceStrings
import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView

import java.util.ArrayList

import app.base.BaseDialogFragment
import app.base.ToolbarConfig
import app.selection.ActivityResult
import app.selection.DismissCallback
import app.selection.FilterAdapter
import app.selection.FilterChangeListener
import app.billing.MessageFilterBinding
import app.billing.OptionKeyListener
import app.selection.SelectionListener
import app.ui.decoration.SpacingItemDecoration
import app.billing5.AppHelper
import app.callbacks.AppUtils
import app.callbacks.UiUtils
import app.callbacks.hasValue
import app.callbacks.hide
import app.callbacks.show

class OptionSelectDialog : BaseDialogFragment(), FilterChangeListener {

    var pageTitle: String = ""
    var buttonTitle: String = ""
    /**
     * This is assigned in onViewCreated. A call to onFilterChanged before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemAdapter: FilterAdapter
    /**
     * Receives the first selected item from submitSelection when multiChoice is false.
     */
    var selectionListener: FilterChangeListener? = null
    /**
     * Receives the whole selectedItems list from submitSelection when multiChoice is true.
     */
    var multiSelectListener: SelectionListener? = null
    var searchHint: String = ""
    var optionCallback: DismissCallback? = null

    var searchEnabled = false
    var multiChoice = false
    /**
     * Replaced from the arguments in onViewCreated, with a new empty list when the key is absent.
     */
    var optionItems = ArrayList<ActivityResult>()
    /**
     * Mutated in place by onFilterChanged and read by submitSelection. Its starting contents come
     * from the extra_selected_items argument.
     */
    var selectedItems = ArrayList<ActivityResult>()
    /**
     * Built with this dialog, and attached to the search box only when search is enabled.
     */
    val queryListener = SearchQueryListener(this)
    /**
     * Applied across the whole agreement phrase in onViewCreated.
     */
    val linkSpan = TermsSpan()

    var searchView: SearchView? = null
    var optionList: RecyclerView? = null
    /**
     * Assigned in onCreateView before it returns, so every later lifecycle method can use it.
     */
    lateinit var binding: MessageFilterBinding

    companion object {
        const val NO_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme(R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without a parent, so the root's XML layout params are not
        // applied. The window size is set in onStart.
        val view = inflater.inflate(R.layout.fragment_edit_payment_details_dialog, null, false)
        // missingId always holds the id being looked up next, so if a lookup returns null, the
        // exception names that view. Each successful find advances missingId to the next id.
        var missingId = R.id.btnDone
        val btnDone = ViewBindings.findChildViewById<SCMButton>(view, R.id.btnDone)
        if (btnDone != null) {
            missingId = R.id.chkAgreement
            val chkAgreement = ViewBindings.findChildViewById<SCMCheckBox>(view, R.id.chkAgreement)
            if (chkAgreement != null) {
                // A root that is not a CoordinatorLayout throws ClassCastException here, not the
                // missing-view exception below.
                val rootLayout = view as CoordinatorLayout
                missingId = R.id.layAgreement
                val layAgreement = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layAgreement)
                if (layAgreement != null) {
                    missingId = R.id.rvOptionItem
                    val rvOptionItem = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvOptionItem)
                    if (rvOptionItem != null) {
                        missingId = R.id.searchView
                        val searchBox = ViewBindings.findChildViewById<SearchView>(view, R.id.searchView)
                        if (searchBox != null) {
                            missingId = R.id.txtAgreementText
                            val txtAgreementText =
                                ViewBindings.findChildViewById<SCMTextView>(view, R.id.txtAgreementText)
                            if (txtAgreementText != null) {
                                MessageFilterBinding(
                                    rootLayout,
                                    btnDone,
                                    chkAgreement,
                                    rootLayout,
                                    layAgreement,
                                    rvOptionItem,
                                    searchBox,
                                    txtAgreementText
                                ).also { binding = it }
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName gives the
        // package-qualified name of that id for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        // Makes the dialog window fill the screen in both directions. The safe calls make this a
        // no-op when there is no dialog or window.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With null arguments the whole block is skipped, so the defaults stay: no search, single
        // choice and empty option lists.
        arguments?.run {
            pageTitle = getString("extra_page_title", "")
            buttonTitle = getString("extra_button_title", "")
            searchHint = getString("extra_search_hint", "")
            getInt("extra_nav_button_style")
            multiChoice = getBoolean("extra_is_multi_choice", false)
            searchEnabled = getBoolean("extra_enable_search", false)
            optionItems = getParcelableArrayList<ActivityResult>("extra_option_items") ?: arrayListOf()
            selectedItems = getParcelableArrayList<ActivityResult>("extra_selected_items") ?: arrayListOf()
        }

        // The agreement starts hidden, and only onFilterChanged shows it, for DC or DD codes.
        binding.layAgreement.hide()

        val toolbarConfig = ToolbarConfig()
        // The back icon uses PaymentTermsClickListener built with 1, while btnDone below uses the
        // same class built with 0.
        toolbarConfig.setLeftIcon(
            GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_left),
            PaymentTermsClickListener(this, 1),
            1,
            ResourceStrings.getString(R.string.go_back)
        )
        toolbarConfig.setMainTitle(2, pageTitle)
        toolbarConfig.setSubTitle(pageTitle)
        // The host context is cast to Activity, which throws ClassCastException if the dialog is
        // attached to anything else.
        AppHelper.applyToolbarConfigToView(
            context as Activity,
            toolbarConfig,
            view
        )
        //Set Button Text
        if (buttonTitle.isNotEmpty()) {
            // An empty title keeps the button text defined in the layout.
            binding.btnDone.text = buttonTitle
        }

        //Bind Views
        optionList = view.findViewById(R.id.rvOptionItem)
        searchView = view.findViewById(R.id.searchView)

        // With search disabled, the box is hidden and no query listener is attached. With search
        // enabled but a blank hint, the default hint stays.
        if (searchEnabled) {
            searchView?.show()
            if (searchHint.hasValue()) {
                searchView?.queryHint = searchHint
            }
            searchView?.setOnQueryTextListener(queryListener)
        } else {
            searchView?.hide()
        }

        val agreementSpan = SpannableString("direct debit terms and conditions")
        // The link span and the underline span both cover the full phrase, from 0 to its length.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the spans.
        agreementSpan.setSpan(linkSpan, 0, agreementSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreementSpan.setSpan(
            UnderlineSpan(),
            0,
            agreementSpan.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val str = TextUtils.expandTemplate(
            "I agree with the ^1", agreementSpan
        )
        binding.txtAgreementText.text = str
        // Without a link movement method, the text view does not pass taps to clickable spans in
        // its text.
        binding.txtAgreementText.movementMethod = (LinkMovementMethod.getInstance())

        view.findViewById<Button>(R.id.btnDone)?.setOnClickListener(
            PaymentTermsClickListener(this@OptionSelectDialog, 0)
        )

        val llm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        optionList?.layoutManager = llm
        // This dialog is passed as the adapter's FilterChangeListener, alongside the option and
        // selected lists.
        itemAdapter = FilterAdapter(optionItems, selectedItems, this, false)

        // Adds the spacing from R.dimen.margin_16dp between rows of the vertical list.
        optionList?.addItemDecoration(
            SpacingItemDecoration(
                UiUtils.getDimensionPixels(R.dimen.margin_16dp),
                RecyclerView.VERTICAL
            )
        )
        optionList?.adapter = itemAdapter
    }

    /**
     * In single choice, tapping an unselected item clears the list and adds that item, and tapping
     * the selected item again changes nothing. In multi choice, taps toggle: with [A] selected,
     * tapping B gives [A, B], and then tapping A gives [B].
     */
    override fun onFilterChanged(item: ActivityResult) {
        if (selectedItems.contains(item)) {
            if (multiChoice) {
                selectedItems.remove(item)
            }
        } else {
            if (!multiChoice) {
                selectedItems.clear()
            }
            selectedItems.add(item)
        }
        // Every row is redrawn, because a single-choice tap can deselect one row and select
        // another in the same step.
        itemAdapter.notifyDataSetChanged()

        // The agreement is only shown for direct debit options
        if ("DC".equals(item.code, true) || "DD".equals(item.code, true)) binding.layAgreement.show()
        else binding.layAgreement.hide()
    }

    override fun onResume() {
        super.onResume()
        with(dialog) {
            if (this != null) {
                // Set in onResume, when the dialog exists, and set again on each resume. The
                // listener gets this fragment and 2.
                setOnKeyListener(OptionKeyListener(this@OptionSelectDialog, 2))
            }
        }
    }

    /**
     * The dialog is dismissed before the listener is called. In single choice, selectedItems[0]
     * throws IndexOutOfBoundsException if nothing was selected, while in multi choice an empty
     * list is passed on unchanged.
     */
    fun submitSelection() {
        dismiss()
        if (multiChoice) {
            multiSelectListener?.onItemsSelected(selectedItems)
        } else if (selectionListener != null) {
            selectionListener?.onFilterChanged(selectedItems[0])
        }
    }

}
