// Small replacement for MPAndroidChart written for this app (called members only).
package com.github.mikephil.charting.data

import d4.c_2

/** A series drawn as bars (stacked when its entries carry parts). */
class BarDataSet(entries: List<c_2>, label: String?) : BarLineScatterCandleBubbleDataSet<c_2>(entries, label)
