package app.ui.search

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap

/** GoogleMap.animateCamera under its obfuscated name. */
fun GoogleMap.c(update: CameraUpdate) = animateCamera(update)
