package app.efficiency2

import app.efficiency.CatalogItem

/** Told which efficiency program row was tapped. */
fun interface EfficiencyItemClickListener {
    fun onEfficiencyItemClick(item: CatalogItem)
}
