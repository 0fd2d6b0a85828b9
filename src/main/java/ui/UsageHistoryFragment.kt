package ui

/** The usage history screen (module USAGE_HISTORY): the usage overview of the account's meters. */
class UsageHistoryFragment : UsageOverviewFragment()
