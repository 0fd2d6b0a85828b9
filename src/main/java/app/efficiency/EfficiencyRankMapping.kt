package app.efficiency

/** The JSON field names of the efficiency rank entries (listEnergyReportResultsetOne / Two). */
class EfficiencyRankMapping {
    val rankNo = "RankNo"
    val difference = "Difference"
    val month = "Month"
    val year = "Year"
    val monthYear = "MonthYear"
    val areaDefined = "AreaDefined"
    val totalHomes = "TotalHomes"
    val aboveMeHomes = "AboveMeHomes"
    val belowMeHomes = "BelowMeHomes"
    val aboveMe = "AboveMe"
    val belowMe = "BelowMe"
    val myDifference = "MyDifference"
}
