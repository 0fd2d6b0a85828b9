package app.efficiency2

/** An enlisted tip (EnlistDetailViewActivity, module ENLIST_DETAIL): the tip detail screen. */
class EnlistDetailFragment : EfficiencyDetailFragment()
