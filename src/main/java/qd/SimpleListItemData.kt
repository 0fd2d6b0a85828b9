package qd

import app.supportdata.ContactSupportData

/** A one-line list row: the entry it shows. */
class SimpleListItemData(val item: Item) {

    /** A list entry for a numbered row [type] (e.g. the legal links: 1 terms, 3 privacy, 5 FAQ): a support row. */
    class Item(type: Int, text: String) : ContactSupportData(type, text)
}
