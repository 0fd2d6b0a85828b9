package shapes

import com.google.android.material.shape.ShapeAppearanceModel

/** A shape appearance with square corners and straight edges, the start for building a rounded one. */
class ShapeSpec : ShapeAppearanceModel()
