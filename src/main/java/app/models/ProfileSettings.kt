package app.models

/** The profile settings answer. */
class ProfileSettings
