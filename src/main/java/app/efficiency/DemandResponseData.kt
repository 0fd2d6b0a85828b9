package app.efficiency

/** A demand-response (peak) event as the pre-login list hands it to its detail. */
class DemandResponseData(val event: DrEvent) : java.io.Serializable
