package app.efficiency

/** The demand-response (peak event) answer of the efficiency screens. */
class DemandResponseData : java.io.Serializable
