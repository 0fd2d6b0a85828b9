package outagemodel

/** A group of outages shown as one row of the outage list. */
class OutageGroup
