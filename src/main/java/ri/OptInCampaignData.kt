package ri

/** A campaign the user can opt in to or out of, and whether they are in it. */
data class OptInCampaignData(
    var campaignId: String = "",
    var title: String = "",
    var description: String = "",
    var isOptedIn: Boolean = false
)
