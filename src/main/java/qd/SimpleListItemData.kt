package qd

/** A one-line list row: the entry it shows. */
class SimpleListItemData(val item: Item) {

    /** A list entry: its title and the type the tap acts on. */
    class Item(val title: String?, val type: String? = null) {
        /** An entry for a numbered row [type] (e.g. the legal links: 1 terms, 3 privacy, 5 FAQ). */
        constructor(type: Int, text: String) : this(text, type.toString())
    }
}
