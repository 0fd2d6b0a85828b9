package app.billing.texttopay

import app.profile.SecurityQuestionFragment
import app.selection.ActivityResult
import app.selection.FilterChangeListener

/** Hears a list picker of [fragment] ([kind] 5: the security question picked, shown in its field). */
class TextToPayListener(private val fragment: SecurityQuestionFragment, private val kind: Int) : FilterChangeListener {
    override fun onFilterChanged(item: ActivityResult) {
        fragment.selectedQuestion = item
        fragment.questionPopup?.setTextInternal(item.label)
    }
}
