package corners

import android.content.res.Resources
import android.graphics.RectF
import com.google.android.material.shape.CornerSize

/** A fixed corner radius of [radiusDp] density-independent pixels, for a shape's rounded corners. */
class CornerSpec(private val radiusDp: Int) : CornerSize {
    override fun getCornerSize(bounds: RectF): Float = radiusDp * Resources.getSystem().displayMetrics.density
}
