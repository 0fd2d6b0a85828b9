package usage.options

/** One option of the usage screen's "You may also" list: the text shown and the module key it opens. */
typealias UsageOption = usage.ui.YouMayAlsoItem
