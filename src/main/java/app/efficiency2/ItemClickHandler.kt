package app.efficiency2

import android.view.View
import app.efficiency.CatalogItem
import app.obtalor.ItemSelectionFragment

/**
 * Taps handled for two screens: on the efficiency screen a row opens its module (ClickDispatcher action 6); in the
 * item selection dialog [kind] 0 (Done) hands on the picked options, 1 (Cancel) and 2 (back) close it without a choice.
 */
class ItemClickHandler private constructor(
    private val efficiency: EfficiencyFragment?,
    private val selection: ItemSelectionFragment?,
    private val kind: Int
) : EfficiencyItemClickListener, View.OnClickListener {

    constructor(fragment: EfficiencyFragment) : this(fragment, null, 0)

    constructor(fragment: ItemSelectionFragment, kind: Int) : this(null, fragment, kind)

    override fun onEfficiencyItemClick(item: CatalogItem) {
        app.ui.clicks.ClickDispatcher(6, ItemClickListener(efficiency ?: return), item).onClick(null)
    }

    override fun onClick(v: View?) {
        val dialog = selection ?: return
        if (kind == 0) {
            dialog.closeDialog()
            if (dialog.isMultiChoice) dialog.titleBinder?.onItemsSelected(dialog.selectedItems)
            else dialog.selectedItems.firstOrNull()?.let { dialog.callbackListener?.onFilterChanged(it) }
        } else {
            dialog.closeDialog()
            dialog.emptyStateAdapter?.onDismiss()
        }
    }
}
