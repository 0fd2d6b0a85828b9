package model

/** The planned / current outages answer of the outage map. */
class OutageResponse
