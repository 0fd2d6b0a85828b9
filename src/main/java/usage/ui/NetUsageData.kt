package usage.ui

/** The net usage card (energy generated against energy consumed per month). */
class NetUsageData
