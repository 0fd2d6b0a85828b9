package app.data.parsing

/** The usage view model's requests (its lazy repository): the neighbour comparison client, which sends them all. */
typealias UsageRepository = NeighbourComparisonRequest
