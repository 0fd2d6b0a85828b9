package app.efficiency

/** An efficiency program card of the my-applications list: the ways-to-save card GET_EFFICIENCY answers. */
typealias EfficiencyItem = com.pelnelio.scm.module.efficiency.model.WaysToSaveData
