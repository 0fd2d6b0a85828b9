@file:Suppress("ClassName")

package com.google.android.gms.internal.measurement

import android.content.Context
import com.android.volley.toolbox.DiskBasedCache
import java.io.File

/**
 * R8-merged pair class under an obfuscated name (not Play services'): a queued local broadcast
 * (`p` = Intent, `q` = receiver entries), and, built as `j3_2(context, 16)`, Volley's cache-folder
 * supplier (the "volley" folder in the app's cache directory).
 */
class j3_2(@JvmField val p: Any?, @JvmField val q: Any?) : DiskBasedCache.FileSupplier {
    override fun get(): File = File((p as Context).cacheDir, "volley")
}
