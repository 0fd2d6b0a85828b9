package model

/** The neighbour-comparison chart data (you, similar homes, efficient homes). */
class CompareGraphDataSet
