package app.form.list

/** A survey question row: the question it shows. */
class SurveyQuestionData(val question: Question) {

    /**
     * A survey question: its label, description and text (URL-encoded, the first non-empty one is
     * shown) and its answer options.
     */
    class Question(
        val questionId: String?,
        val questionLabel: String,
        val questionDescription: String,
        val questionText: String,
        val options: List<Option>
    )

    /** An answer option of a question; [selected] marks the chosen one. */
    class Option(val questionId: String?, val optionId: String?, val text: String?, var selected: Boolean = false)
}
