package app.efficiency2

import app.form.list.EfficiencyItemData

/** Told which efficiency program row was tapped. */
fun interface EfficiencyItemClickListener {
    fun onEfficiencyItemClick(item: EfficiencyItemData.Item)
}
