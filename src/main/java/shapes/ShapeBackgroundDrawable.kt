package shapes

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/** A background drawable drawn in the given shape (Material's MaterialShapeDrawable). */
class ShapeBackgroundDrawable(model: ShapeAppearanceModel) : MaterialShapeDrawable(model)
