package usage.ui

import ui.UsageOverviewFragment
import usage.databinding.UsageBinding

/** Told when the usage filter sheet is applied: the usage screen [fragment] and its views [binding] are refreshed. */
class UsageFilterListener(val fragment: UsageOverviewFragment, val binding: UsageBinding)
