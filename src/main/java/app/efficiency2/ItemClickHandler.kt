package app.efficiency2

import app.form.list.EfficiencyItemData

/** Taps on the efficiency screen's program rows: each opens its program's module (the row's id). */
class ItemClickHandler(private val fragment: EfficiencyFragment) : EfficiencyItemClickListener {

    override fun onEfficiencyItemClick(item: EfficiencyItemData.Item) {
        val moduleId = item.itemId ?: return
        fragment.getCommListener()?.navigate(fragment.arguments, moduleId)
    }
}
