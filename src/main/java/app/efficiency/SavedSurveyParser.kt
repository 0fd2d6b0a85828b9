package app.efficiency

/** The user's saved survey answers (GET_SAVED_SURVEY): which option of which question, and its answer flag ("1" = chosen). */
class SavedSurveyParser(
    var answers: ArrayList<Answer> = ArrayList()
) {
    class Answer(
        var questionId: String = "",
        var optionId: String = "",
        var answerFlag: String = ""
    )
}
