package app.efficiency2

/**
 * The survey's answer state as its list shows it: whether answers were saved before
 * ([isSubmitted]) and whether they were just submitted ([isJustSubmitted]); [onStatusChanged]
 * redraws the list.
 */
class SurveyQuestionAdapter(private val onStatusChanged: (() -> Unit)? = null) {
    var isSubmitted: Boolean = false
        private set
    var isJustSubmitted: Boolean = false
        private set

    fun onSurveyStatusChanged(submitted: Boolean, justSubmitted: Boolean) {
        isSubmitted = submitted
        isJustSubmitted = justSubmitted
        onStatusChanged?.invoke()
    }
}
