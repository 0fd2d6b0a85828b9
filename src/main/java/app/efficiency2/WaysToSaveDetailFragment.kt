package app.efficiency2

/** One ways-to-save program (module WAYS_TO_SAVE_DETAIL): the tip detail screen. */
class WaysToSaveDetailFragment : EfficiencyDetailFragment()
