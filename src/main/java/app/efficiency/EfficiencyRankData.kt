package app.efficiency

/** The efficiency rank result as the view model names it: the parsed energy report (ParserFunction 26). */
typealias EfficiencyRankData = EnergyReportData
