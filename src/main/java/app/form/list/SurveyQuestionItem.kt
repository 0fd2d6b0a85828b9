package app.form.list

import app.efficiency.SurveyQuestion

/** A row of the survey list: one question and its options (view type 1). */
class SurveyQuestionItem(val question: SurveyQuestion) {
    val viewType: Int get() = 1
}
