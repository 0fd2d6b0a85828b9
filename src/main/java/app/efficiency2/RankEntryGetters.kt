/*
 * Gives the rank entries Java-style getter functions that return their properties unchanged: the
 * first entry type gives its rank number, year and month; the second gives its above-me and
 * below-me values, their homes values and my-difference.
 */
package app.efficiency2

import com.pelnelio.scm.module.efficiency.model.EfficiencyRankMappingData.ListEnergyReportResultOne
import com.pelnelio.scm.module.efficiency.model.EfficiencyRankMappingData.ListEnergyReportResultTwo

// Getter-style access to the rank entries' properties, as the rank screen reads them.

fun ListEnergyReportResultOne.getRankNo(): String = rankNo
fun ListEnergyReportResultOne.getYear(): String = year
fun ListEnergyReportResultOne.getMonth(): String = month

fun ListEnergyReportResultTwo.getAboveMe(): String = aboveMe
fun ListEnergyReportResultTwo.getAboveMeHomes(): String = aboveMeHomes
fun ListEnergyReportResultTwo.getBelowMe(): String = belowMe
fun ListEnergyReportResultTwo.getBelowMeHomes(): String = belowMeHomes
fun ListEnergyReportResultTwo.getMyDifference(): String = myDifference
