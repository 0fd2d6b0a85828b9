package usage.ui

import ui.UsageOverviewFragment

/** Taps on the usage screen [fragment]'s options: each opens its module (ClickDispatchListener action 22). */
class UsageOptionListener(val fragment: UsageOverviewFragment)
