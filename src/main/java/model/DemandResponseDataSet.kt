package model

/** The demand-response (peak events) chart data. */
class DemandResponseDataSet
