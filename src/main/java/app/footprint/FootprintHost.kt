package app.footprint

import androidx.fragment.app.Fragment

/** Holds the screen whose footprint rows open the footprint detail (ui ClickDispatcher action 8). */
class FootprintHost(val fragment: Fragment)
