package app.shared

/** An update flow's type: 0 flexible, 1 immediate. */
class UpdateOptions private constructor(val type: Int) {
    companion object {
        @JvmStatic
        fun fromType(type: Int): UpdateOptions = UpdateOptions(type)
    }
}
