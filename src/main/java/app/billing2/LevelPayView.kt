package app.billing2

/** A level pay screen: the one that handles its enrollment sheet's actions (terms link, enroll, unenroll). */
interface LevelPayView {
    /** The screen handling the sheet's actions: the level pay screen itself. */
    val listener: LevelPayView?
        get() = this
}
