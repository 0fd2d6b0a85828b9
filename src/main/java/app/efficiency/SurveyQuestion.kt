package app.efficiency

/** One home survey question with its options; a mandatory one needs an answer before saving. */
class SurveyQuestion(
    var questionId: String = "",
    var question: String = "",
    var isMandatory: Boolean = false,
    var options: ArrayList<SurveyOption> = ArrayList()
)
