package app.ui.inputfield

/** An input field view that carries a localization key (mlKey) for its hint. */
interface LevelPayAmountListener {
    val mlKey: String?
}
