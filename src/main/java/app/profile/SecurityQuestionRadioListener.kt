package app.profile

import android.widget.CompoundButton
import app.selection.ActivityResult

/** The question radio buttons of [fragment] ([kind] 2): the checked button's question (its tag) becomes the pick. */
class SecurityQuestionRadioListener(private val fragment: SecurityQuestionFragment, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (!isChecked) return
        val question = button.tag as ActivityResult
        fragment.selectedQuestion = question
        fragment.questionPopup?.setTextInternal(question.label)
    }
}
