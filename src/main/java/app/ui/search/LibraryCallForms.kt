package app.ui.search

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap

/** GoogleMap.animateCamera under its obfuscated name. */
fun GoogleMap.c(update: CameraUpdate) = animateCamera(update)

/** ActivityResultLauncher.launch under its obfuscated name. */
fun <I> androidx.activity.result.ActivityResultLauncher<I>.a(input: I) = launch(input)
