package app.form.list

/** An efficiency program row: the item it shows. */
class EfficiencyItemData(val item: Item) {

    /** An efficiency program or topic: its id, title and subtitle. */
    class Item(val itemId: String?, val title: String?, val subtitle: String?)
}
