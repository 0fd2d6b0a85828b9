package usage.ui

import vc.TimeOfUseBinding

/** Holds the progress rows of the time-of-use card, set on each bind. */
class TimeOfUseModule {
    lateinit var binding: TimeOfUseBinding
}
