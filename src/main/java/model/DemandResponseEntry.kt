package model

/** One demand-response event of the list. */
class DemandResponseEntry
