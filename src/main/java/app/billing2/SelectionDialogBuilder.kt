/*
 * Gathers settings for a selection dialog, and in show it creates the dialog fragment for type,
 * packs the settings into an arguments Bundle under extra_ keys, wires the listeners and shows the
 * dialog under a tag. Types 0 and 3 create OptionSelectDialog, type 1 FootprintSelectionFragment,
 * type 2 ItemSelectionFragment, and any other type FootprintItemFragment. The alias properties
 * read and write the same backing fields, so callers using either name configure the same dialog.
 * All settings must be made before show, which reads them once when building the Bundle.
 */
package app.billing2

import app.selection.DismissCallback
import app.selection.FilterChangeListener
import app.selection.SelectionListener
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import app.obtalor.ItemSelectionFragment
import app.billing2.OptionSelectDialog as MultiItemSelectionFragment
import app.selection.ActivityResult
import app.footprint.item.FootprintItem

class SelectionDialogBuilder(val type: Int) {

    var pageTitle = ""

    var buttonTitle = ""

    /**
     * Fixed as empty and sent as extra_search_hint by every branch except type 3.
     */
    val searchHint = ""

    /**
     * Declared as Any?, but when the dialog is multi-choice, show casts it to SelectionListener,
     * or to FootprintListener in the fallback branch. Any other class throws ClassCastException.
     */
    var selectionHandler: kotlin.Any? = null

    var optionItems = ArrayList<Parcelable>()

    var selectedItems = ArrayList<Parcelable>()

    /**
     * Sent unchanged as extra_nav_button_style to every dialog.
     */
    val navButtonStyle = 1

    /**
     * Starts true only for type 1. It also decides whether show attaches selectionHandler or
     * listener.
     */
    var isMultiChoice = type == 1

    var listener: FilterChangeListener? = null

    /**
     * Passed on as optionCallback, or as emptyStateAdapter for type 2, and may be null.
     */
    var callback: DismissCallback? = null

    /** Names some openers use: title is pageTitle, buttonText buttonTitle, items optionItems, selectionListener selectionHandler. */
    var title: String
        get() = pageTitle
        set(v) { pageTitle = v }
    var buttonText: String
        get() = buttonTitle
        set(v) { buttonTitle = v }
    var items: ArrayList<Parcelable>
        get() = optionItems
        set(v) { optionItems = v }
    var selectionListener: kotlin.Any?
        get() = selectionHandler
        set(v) { selectionHandler = v }

    /** A line under the title; null for none. */
    var subtitle: String? = null

    /** Whether the list can be searched (the dialogs here have no search: searchHint is empty). */
    var isSearchable = false

    companion object {
        // Configures the builder for single choice with an optional preselected item.
        @JvmStatic
        fun setupSingleChoice(
            builder: SelectionDialogBuilder,
            items: ArrayList<Parcelable>,
            listener: FilterChangeListener?,
            selectedItem: ActivityResult?
        ) {
            // The list is shared with the caller, not copied, so later changes to it reach the
            // builder before show.
            builder.optionItems = items
            // A null selectedItem keeps whatever selectedItems held before.
            if (selectedItem != null) {
                builder.selectedItems = arrayListOf(selectedItem)
            }
            builder.listener = listener
            // Clears any dismiss callback set earlier and forces single choice, so show wires
            // listener rather than selectionHandler.
            builder.callback = null
            builder.isMultiChoice = false
        }
    }

    /**
     * Each branch builds the same Bundle keys, so a key added or renamed here must be changed in
     * every branch.
     */
    fun show(fragmentManager: FragmentManager) {
        when (type) {
            0 -> {
                // Fails before any fragment is created; type 3 instead does nothing on an empty
                // list.
                if (optionItems.isEmpty()) {
                    throw IllegalArgumentException("Option items list can not be empty.")
                }
                val serviceSelector = EditPaymentDetailsDialogFragment()

                val args = Bundle()
                // Page and button titles are sent as set, and they are empty strings by default.
                args.putString("extra_page_title", pageTitle)
                args.putString("extra_button_title", buttonTitle)
                args.putParcelableArrayList(
                    "extra_option_items",
                    optionItems
                )
                // selectedItems is sent even when empty, as an empty list.
                args.putParcelableArrayList(
                    "extra_selected_items",
                    selectedItems
                )
                args.putBoolean("extra_is_multi_choice", isMultiChoice)
                args.putInt("extra_nav_button_style", navButtonStyle)
                // Search is disabled in every branch.
                args.putBoolean("extra_enable_search", false)
                args.putString("extra_search_hint", searchHint)

                serviceSelector.arguments = args

                // Multi-choice dialogs get only selectionHandler, and single-choice ones get only
                // listener; the other property is left unset.
                if (isMultiChoice) {
                    serviceSelector.multiSelectListener = selectionHandler as SelectionListener?
                } else {
                    serviceSelector.selectionListener = listener
                }

                serviceSelector.optionCallback = callback
                // Types 0 and 3 both create OptionSelectDialog but show it under different tags,
                // and type 3 shares its tag with type 2.
                serviceSelector.show(fragmentManager, "EditPaymentDetailsDialogFragment")
            }


            // Builds the same Bundle as type 0 but shows a FootprintSelectionFragment. This is the
            // type whose isMultiChoice starts true.
            1 -> {

                if (optionItems.isEmpty()) {
                    throw IllegalArgumentException("Option items list can not be empty.")
                }
                val serviceSelector = FootprintSelectionFragment()

                val args = Bundle()
                args.putString("extra_page_title", pageTitle)
                args.putString("extra_button_title", buttonTitle)
                args.putParcelableArrayList(
                    "extra_option_items",
                    optionItems
                )
                args.putParcelableArrayList(
                    "extra_selected_items",
                    selectedItems
                )
                args.putBoolean("extra_is_multi_choice", isMultiChoice)
                args.putInt("extra_nav_button_style", navButtonStyle)
                args.putBoolean("extra_enable_search", false)
                args.putString("extra_search_hint", searchHint)

                // Arguments are set before show because a fragment's arguments cannot be changed
                // once its state has been saved.
                serviceSelector.arguments = args

                if (isMultiChoice) {
                    serviceSelector.multiSelectListener = selectionHandler as SelectionListener?
                } else {
                    serviceSelector.selectionListener = listener
                }

                // callback may be null, in which case the dialog gets no dismiss callback.
                serviceSelector.optionCallback = callback
                serviceSelector.show(fragmentManager, "ItemSelectionDialogFootPrintFragment")
            }


            2 -> {
                if (optionItems.isEmpty()) {
                    throw IllegalArgumentException("Option items list can not be empty.")
                }
                val serviceSelector = ItemSelectionFragment()

                val args = Bundle()
                args.putString("extra_page_title", pageTitle)
                args.putString("extra_button_title", buttonTitle)
                args.putParcelableArrayList(
                    "extra_option_items",
                    optionItems
                )
                args.putParcelableArrayList(
                    "extra_selected_items",
                    selectedItems
                )
                args.putBoolean("extra_is_multi_choice", isMultiChoice)
                args.putInt("extra_nav_button_style", navButtonStyle)
                args.putBoolean("extra_enable_search", false)
                args.putString("extra_search_hint", searchHint)

                serviceSelector.arguments = args

                if (isMultiChoice) {
                    // ItemSelectionFragment takes the same listeners under other property names:
                    // titleBinder for multi-choice, callbackListener for single choice, and
                    // emptyStateAdapter for callback.
                    serviceSelector.titleBinder = selectionHandler as SelectionListener?
                } else {
                    serviceSelector.callbackListener = listener
                }

                serviceSelector.emptyStateAdapter = callback
                serviceSelector.show(fragmentManager, "ItemSelectionDialogFragment")
            }

            3 -> {
                // An empty list shows nothing and returns without error, and this Bundle carries
                // no search hint.
                if (optionItems.isNotEmpty()) {
                    val serviceSelector = MultiItemSelectionFragment()

                    val args = Bundle()
                    args.putString("extra_page_title", pageTitle)
                    args.putString("extra_button_title", buttonTitle)
                    args.putParcelableArrayList(
                        "extra_option_items",
                        optionItems
                    )
                    args.putParcelableArrayList(
                        "extra_selected_items",
                        selectedItems
                    )
                    args.putBoolean("extra_is_multi_choice", isMultiChoice)
                    args.putInt("extra_nav_button_style", navButtonStyle)
                    args.putBoolean("extra_enable_search", false)

                    serviceSelector.arguments = args

                    if (isMultiChoice) {
                        serviceSelector.multiSelectListener = selectionHandler as SelectionListener?
                    } else {
                        serviceSelector.selectionListener = listener
                    }

                    serviceSelector.optionCallback = callback
                    serviceSelector.show(fragmentManager, "ItemSelectionDialogFragment")
                }
            } else -> {

                if (optionItems.isEmpty()) {
                    throw IllegalArgumentException("Option items list can not be empty.")
                }
                // The fallback for every other type, including negative ones.
                val serviceSelector = FootprintItemFragment()

                val args = Bundle()
                args.putString("extra_page_title", pageTitle)
                args.putString("extra_button_title", buttonTitle)
                args.putParcelableArrayList(
                    "extra_option_items",
                    optionItems
                )
                args.putParcelableArrayList(
                    "extra_selected_items",
                    selectedItems
                )
                args.putBoolean("extra_is_multi_choice", isMultiChoice)
                args.putInt("extra_nav_button_style", navButtonStyle)
                args.putBoolean("extra_enable_search", false)
                args.putString("extra_search_hint", searchHint)

                serviceSelector.arguments = args

                if (isMultiChoice) {
                    // Here the handlers are cast to the footprint types: selectionHandler to
                    // FootprintListener and listener to FootprintItem. A single-choice listener
                    // that is not a FootprintItem therefore throws ClassCastException.
                    serviceSelector.footprintListener = selectionHandler as FootprintListener?
                } else {
                    serviceSelector.footprintItem = listener as FootprintItem?
                }

                serviceSelector.optionCallback = callback
                // Shown under the same tag as type 1.
                serviceSelector.show(fragmentManager, "ItemSelectionDialogFootPrintFragment")
            }
        }

    }

    /** The edit-payment-details picker (type 0). */
    constructor() : this(0)

    /** [buttonTitle] under the name some screens set. */
    var buttonLabel: String
        get() = buttonTitle
        set(value) { buttonTitle = value }

    /** [optionItems] under the name some screens set. */
    var itemList: ArrayList<out Parcelable>
        get() = optionItems
        set(value) { optionItems = ArrayList(value) }

    /** [selectedItems] under the name some screens set. */
    var activityResultList: ArrayList<out Parcelable>
        get() = selectedItems
        set(value) { selectedItems = ArrayList(value) }

    /** [isMultiChoice] under the name some screens set. */
    var isMultiSelect: Boolean
        get() = isMultiChoice
        set(value) { isMultiChoice = value }

    /** A message line for the dialog; none of the dialogs shows one. */
    var message: String? = null
}
