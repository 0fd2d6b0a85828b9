@file:Suppress("ClassName")

package a9

import android.graphics.RectF
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CornerSize

/** Material AbsoluteCornerSize under an obfuscated name: a fixed corner size in pixels. */
class a_2(size: Int) : CornerSize {
    private val cornerSize = AbsoluteCornerSize(size.toFloat())

    override fun getCornerSize(bounds: RectF): Float = cornerSize.getCornerSize(bounds)
}
