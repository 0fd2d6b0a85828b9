package app.shared

/** The listeners told of an update's install state (none are registered by the app). */
class ValidationWatcher
