package app.efficiency2

import app.form.list.SurveyQuestionData

/** Told which answer option of a survey question the user chose. */
fun interface SurveyOptionClickListener {
    fun onOptionSelected(option: SurveyQuestionData.Option)
}
