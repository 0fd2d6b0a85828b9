package app.callbacks

/** The message dialogs' helper as some callers name it (ActivityConfig): [ProgressDialogHolder]. */
typealias ActivityConfig = ProgressDialogHolder
