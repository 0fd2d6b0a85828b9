package usage.ui

/** The time-of-use card (on-peak, off-peak and super-off-peak shares). */
class TimeOfUseData
