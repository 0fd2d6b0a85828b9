package app.efficiency2

import app.efficiency.SurveyOption

/**
 * Option taps of the survey list on [fragment]: one answer is kept per question (a new choice
 * replaces the earlier one) in the fragment's selected options.
 */
class SurveyQuestionCallback(private val fragment: SurveyQuestionFragment) {
    fun onOptionSelected(option: SurveyOption) {
        val selected = fragment.entries
        selected.firstOrNull { it.questionId == option.questionId }?.let { earlier ->
            earlier.isSelected = false
            selected.remove(earlier)
        }
        fragment.pendingEntries.firstOrNull { it.questionId == option.questionId }?.options?.forEach { it.isSelected = false }
        option.isSelected = true
        selected.add(option)
    }
}
