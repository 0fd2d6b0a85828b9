package app.efficiency

/** The home survey answer: its questions, in order. */
data class SurveyData(
    var questions: ArrayList<SurveyQuestion> = ArrayList()
)

/** The survey questions as the view model names the parsed GET_SURVEY_QUESTION result. */
typealias SurveyParser = SurveyData
