package app.form.list

import app.efficiency.CatalogItem

/** A row of the ways-to-save hub list: one module entry. */
class ListRow {
    var data: CatalogItem? = null
}
