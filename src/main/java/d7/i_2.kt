@file:Suppress("ClassName")

package d7

import android.content.res.ColorStateList
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/** MaterialShapeDrawable under its obfuscated name: `n(colors)` = setFillColor. */
class i_2(model: ShapeAppearanceModel) : MaterialShapeDrawable(model) {
    fun n(colors: ColorStateList?) = setFillColor(colors)
}
