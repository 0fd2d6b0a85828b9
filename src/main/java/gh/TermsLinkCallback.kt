package gh

import android.view.View
import com.braintreepayments.api.g_2
import kotlin.jvm.internal.Ref
import text.SpanClickListener

/** Tap on the terms phrase of the first MFA step: tells [callback] with the current code option. */
class TermsLinkCallback(
    private val callback: Task,
    private val info: MfaStepOneData.MfaInfo,
    private val selectedSource: Ref.IntRef,
    private val binding: g_2
) : SpanClickListener {
    override fun onSpanClicked(view: View, span: String) {
        callback.onTermsLinkClick(info, selectedSource.element)
    }
}
