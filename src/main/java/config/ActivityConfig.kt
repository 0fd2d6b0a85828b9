package config

/** The dialogs' helper handed to the pickers (the app's message and progress dialogs). */
typealias ActivityConfig = app.callbacks.ProgressDialogHolder
