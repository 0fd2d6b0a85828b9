@file:Suppress("ClassName")

package com.braintreepayments.api

import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Material ShapeAppearanceModel.Builder under an obfuscated name (not Braintree's), started from a
 * model: `f`/`g` set the top-left/top-right corner (family, size), `a()` builds.
 */
class g_2(model: ShapeAppearanceModel) {
    private val builder = model.toBuilder()

    fun f(cornerFamily: Int, size: CornerSize): g_2 {
        builder.setTopLeftCorner(cornerFamily, size)
        return this
    }

    fun g(cornerFamily: Int, size: CornerSize): g_2 {
        builder.setTopRightCorner(cornerFamily, size)
        return this
    }

    fun a(): ShapeAppearanceModel = builder.build()
}
