@file:Suppress("ClassName")

package d7

import com.google.android.material.shape.ShapeAppearanceModel

/** Material ShapeAppearanceModel under its obfuscated name (a default model). */
class m_2 : ShapeAppearanceModel()
