package app.efficiency

/** The home survey answer: its questions, in order. */
data class SurveyData(
    var questions: ArrayList<Any> = ArrayList()
)
