package app.efficiency2

/** One efficiency tip (module EFFICIENCY_TIP_DETAIL): the tip detail screen. */
class TipDetailFragment : EfficiencyDetailFragment()
