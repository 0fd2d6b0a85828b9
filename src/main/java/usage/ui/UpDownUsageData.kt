package usage.ui

/** The up/down usage card (this period against the last as two bars). */
class UpDownUsageData
