package model

/**
 * The comparison chart's data by month ([labels]): the account's usage and cost ([me], [meCost]) and what it is
 * compared with ([compared], [comparedCost]): its previous month, or the neighbours' average.
 */
class CompareGraphDataSet(
    var labels: List<String> = emptyList(),
    var me: List<Double> = emptyList(),
    var meCost: List<Double> = emptyList(),
    var compared: List<Double> = emptyList(),
    var comparedCost: List<Double> = emptyList(),
)
