package app.billing2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.callbacks.ModuleIdMapper
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity

internal class LinkSpan(val fragment: PaymentPlanFragment2) : ClickableSpan() {

    @Override
    override fun onClick(textView: View) {
        // The target address is read from ModuleIdMapper under this key rather than written into the
        // code.
        val formatted = ModuleIdMapper.getLabel("PAY_BILL_PRELOGIN")
        SCMBrowserActivity.openBrowser(
            fragment.requireActivity(),
            "",
            formatted
        )
    }

    /**
     * This keeps the superclass link colour and then forces the underline on.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.setUnderlineText(true)
    }
}
