package app.billing.ui

/** Told which quick link tile was tapped. */
fun interface QuickLinkClickListener {
    fun onQuickLinkClick(link: QuickLinkData.Link)
}
