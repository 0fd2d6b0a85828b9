package r0

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.ColorFilter
import android.os.Build
import androidx.annotation.RequiresApi

/** Builds BlendMode colour filters (API 29+). */
object ColorFilterHelper {
    /** Checks that BlendMode filters exist on this release. */
    fun prepare() {
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { "BlendModeColorFilter needs API 29" }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun createColorFilter(color: Int, mode: BlendMode): ColorFilter = BlendModeColorFilter(color, mode)
}
