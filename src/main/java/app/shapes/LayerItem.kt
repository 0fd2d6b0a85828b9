package app.shapes

import android.graphics.drawable.Drawable

/** One layer of a LayerDrawable being assembled: the drawable drawn at that index. */
class LayerItem {
    lateinit var drawable: Drawable
}
