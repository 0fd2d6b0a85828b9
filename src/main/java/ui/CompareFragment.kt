package ui

/** The usage comparison screen (modules USAGE_COMPARE, USAGE_DEMAND_RESPONSE): the consumption compare chart. */
class CompareFragment : ConsumptionChartFragment()
