package usage.ui

/** The usage history card (usage per period with the weather of each day). */
class UsageHistoryData
