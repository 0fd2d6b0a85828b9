package app.settings.menu

/** A row of the My Account menu: the entry it shows. */
class MyAccountItemData(val item: Item) {

    /** A My Account entry: its menu id and title. */
    class Item(val menuId: String?, val title: String?)
}
