package dashboard

import app.billing.ui.QuickLinkClickListener
import app.billing.ui.QuickLinkData

/** The home screen's quick link tiles on [owner]: a tap opens the link's module. */
class ApiResponseParser(private val owner: DashboardFragment) : QuickLinkClickListener {
    override fun onQuickLinkClick(link: QuickLinkData.Link) {
        // A link without a module, or a screen without a navigator, does nothing.
        val moduleId = link.moduleId ?: return
        owner.getCommListener()?.navigate(null, moduleId)
    }
}
