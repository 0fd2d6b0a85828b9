package md

import android.graphics.Bitmap
import h3.BitmapCallback

/** Library glue interface (obfuscated package): told when a bitmap is ready. */
interface ScreenCallback {
    fun onBitmapReady(bitmap: Bitmap, callback: BitmapCallback)
}
