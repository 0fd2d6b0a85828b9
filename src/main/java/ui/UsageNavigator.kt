package ui

/** Opens the module of a usage option tapped on the usage screen (the usage option listener). */
typealias UsageNavigator = usage.ui.UsageOptionListener
