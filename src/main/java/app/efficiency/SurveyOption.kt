package app.efficiency

/** One answer option of a home survey question, and whether the user picked it. */
class SurveyOption(
    var questionId: String = "",
    var optionId: String = "",
    var optionName: String = "",
    var isSelected: Boolean = false
)
