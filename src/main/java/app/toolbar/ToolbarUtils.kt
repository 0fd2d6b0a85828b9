package app.toolbar

/** Puts a toolbar config on a screen's toolbar (applyToolbarConfigToView): the app's [app.billing5.AppHelper]. */
typealias ToolbarUtils = app.billing5.AppHelper
