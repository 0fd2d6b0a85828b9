package app.efficiency2

/** The demand-response events list (module DEMAND_RESPONSE). */
class DREventListFragment : DrEventFragment()
