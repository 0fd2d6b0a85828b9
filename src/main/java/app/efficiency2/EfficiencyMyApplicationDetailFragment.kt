package app.efficiency2

/** One of my applications (module EFFICIENCY_MY_APPLICATION_DETAIL): the program's detail screen. */
class EfficiencyMyApplicationDetailFragment : EfficiencyDetailFragment()
