package app.callbacks

import androidx.annotation.DimenRes
import com.pelnelio.scm.application.GlobalAccess

// Resource and text helpers called as plain functions (no receiver object).

/** Dimension resource [id] in whole pixels. */
fun getDimensionPixels(@DimenRes id: Int): Int =
    GlobalAccess.getGlobalAppContext().resources.getDimensionPixelSize(id)

