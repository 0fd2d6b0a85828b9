package app.profile

/** The security question dialog's opener: the profile's field editor (its [ProfileFieldEditor.host] is told of the saved question). */
typealias CopyPasteCallback = ProfileFieldEditor
