package app.efficiency2

import app.chart.GraphBinder

/** The recommendation graph's marker binder: a tapped bar's tooltip, for [fragment]. */
class MarkerClickListener(val fragment: RecommendationGraphFragment) : GraphBinder()
