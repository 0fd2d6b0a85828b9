package app.billing.ui

/** A quick link tile of the home screen: the link it shows. */
class QuickLinkData(val link: Link) {

    /** A quick link: the module it opens, its name, its icon text and its colour resource. */
    class Link(val moduleId: String?, val name: String?, val icon: String?, val colorRes: Int)
}
