/*
 * Adds set-prefixed setter functions for the two rank entry types. Each function assigns its
 * argument to the matching property and returns nothing. ListEnergyReportResultOne gets rank
 * number, difference, month and year; ListEnergyReportResultTwo gets the neighbourhood comparison
 * fields.
 */
package app.efficiency

import com.pelnelio.scm.module.efficiency.model.EfficiencyRankMappingData.ListEnergyReportResultOne
import com.pelnelio.scm.module.efficiency.model.EfficiencyRankMappingData.ListEnergyReportResultTwo

// Setter-style access to the rank entries' properties, as the rank parser writes them.

fun ListEnergyReportResultOne.setRankNo(value: String) { rankNo = value }
fun ListEnergyReportResultOne.setDifference(value: String) { difference = value }
fun ListEnergyReportResultOne.setMonth(value: String) { month = value }
fun ListEnergyReportResultOne.setYear(value: String) { year = value }

/**
 * Like the rank setters, the comparison setters take every value as a string and store it
 * unchanged, with no number check or conversion.
 */
fun ListEnergyReportResultTwo.setMonthYear(value: String) { monthYear = value }
fun ListEnergyReportResultTwo.setAreaDefined(value: String) { areaDefined = value }
fun ListEnergyReportResultTwo.setTotalHomes(value: String) { totalHomes = value }
fun ListEnergyReportResultTwo.setAboveMeHomes(value: String) { aboveMeHomes = value }
fun ListEnergyReportResultTwo.setBelowMeHomes(value: String) { belowMeHomes = value }
fun ListEnergyReportResultTwo.setAboveMe(value: String) { aboveMe = value }
fun ListEnergyReportResultTwo.setBelowMe(value: String) { belowMe = value }
fun ListEnergyReportResultTwo.setMyDifference(value: String) { myDifference = value }
