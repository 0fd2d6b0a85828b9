package watchers

import android.text.Editable
import android.text.TextWatcher
import app.profile.SecurityQuestionFragment

/** Keeps the answer typed in [fragment]'s answer field ([kind] 9) as its answer. */
class AnswerTextWatcher(private val fragment: SecurityQuestionFragment, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        fragment.answer = s?.toString().orEmpty()
    }
}
