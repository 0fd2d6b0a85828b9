package chartdata

/** The chart's bar data (the MPAndroidChart replacement's BarData, d4.a_2) under the name the level pay sheet uses. */
typealias BarSeriesData = d4.a_2
