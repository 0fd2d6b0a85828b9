package app.callbacks

/** The message dialogs' helper as some callers name it (ActivityConfig.dialogHelper): [ProgressDialogHolder]. */
typealias ActivityConfig = ProgressDialogHolder
