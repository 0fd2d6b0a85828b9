package model

/** The period-comparison chart data (this period against an earlier one). */
class CompareDataSet
