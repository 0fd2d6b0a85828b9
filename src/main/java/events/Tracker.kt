package events

import app.base.BaseFragment

/** Analytics events of a screen, in the compiled default-argument form (a null text is sent empty). */
object Tracker {
    @JvmStatic
    fun logEvent(
        fragment: BaseFragment, pageName: String?, pageTitle: String?, actionType: String, eventId: String,
        eventDetail: String?, eventName: String?, attribute9: String?, attribute22: String?, @Suppress("UNUSED_PARAMETER") mask: Int
    ) = fragment.trackUserBehavior(pageName, pageTitle, actionType, eventId, eventDetail.orEmpty(), eventName.orEmpty(), attribute9.orEmpty(), attribute22.orEmpty())
}
