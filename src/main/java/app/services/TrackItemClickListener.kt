package app.services

/** The tracked service request rows of [fragment] (ClickDispatcher action 27 opens one's details). */
class TrackItemClickListener(val fragment: app.listeners.TrackRequestFragment)
