package qd

/** A one-line list row: the entry it shows. */
class SimpleListItemData(val item: Item) {

    /** A list entry: its title and the type the tap acts on. */
    class Item(val title: String?, val type: String? = null)
}
