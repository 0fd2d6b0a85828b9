package gh

import android.view.View
import android.widget.CompoundButton
import com.braintreepayments.api.g_2
import kotlin.jvm.internal.Ref

/**
 * Click on an MFA code option: [option] 0 picks e-mail (source 2), any other value picks phone
 * (source 1). Marks the chosen option in the cell, clears the terms tick and tells [callback].
 */
class SourceOptionClickListener(
    private val selectedSource: Ref.IntRef,
    private val binding: g_2,
    private val callback: Task,
    private val info: MfaStepOneData.MfaInfo,
    private val option: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        selectedSource.element = if (option == 0) 2 else 1
        binding.i?.isSelected = selectedSource.element == 2
        (binding.h as? CompoundButton)?.isChecked = selectedSource.element == 2
        binding.j?.isSelected = selectedSource.element == 1
        (binding.b as? CompoundButton)?.isChecked = selectedSource.element == 1
        (binding.f as? CompoundButton)?.isChecked = false
        info.selectOption(MfaStepOneData.Option(selectedSource.element.toString()))
        callback.onSourceSelected(info, selectedSource.element)
    }
}
