package com.aerisweather.aeris.tiles

/** The action a registration error 105 (the session ended) performs: back to the sign-in screen (RegisterPage2Fragment.performAction). */
class f_2
