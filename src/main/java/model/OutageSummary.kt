package model

/** The outage summary (counts of customers and outages) of the outage map. */
class OutageSummary(val outages: Int, val customersOut: Int, val customersServed: Int)
