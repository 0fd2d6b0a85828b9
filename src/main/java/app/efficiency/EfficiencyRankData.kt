package app.efficiency

import com.pelnelio.scm.module.efficiency.model.EfficiencyRankMappingData

/** The efficiency rank result as the view model names it (the rank screen reads it as EfficiencyRankMappingData). */
typealias EfficiencyRankData = EfficiencyRankMappingData
