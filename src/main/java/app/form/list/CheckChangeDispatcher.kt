package app.form.list

import android.widget.CompoundButton
import gh.MfaStepOneData
import gh.Task
import kotlin.jvm.internal.Ref

/** Tick change of a checkbox in a list cell; [kind] 1 is the MFA terms checkbox, reported to [callback]. */
class CheckChangeDispatcher(
    private val callback: Task,
    private val info: MfaStepOneData.MfaInfo,
    private val selectedSource: Ref.IntRef,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (kind == 1) callback.onTermsChecked(info, selectedSource.element, isChecked)
    }
}
