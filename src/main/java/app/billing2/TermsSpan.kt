package app.billing2

import android.app.Activity
import android.content.ContextWrapper
import android.text.style.ClickableSpan
import android.view.View
import app.util.LinkHandler
import store.UtilityDataStore

/** The "direct debit terms and conditions" link of the option picker's agreement text: opens the utility's terms page. */
class TermsSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        var context = widget.context
        while (context !is Activity && context is ContextWrapper) context = context.baseContext
        val activity = context as? Activity ?: return
        LinkHandler.openLink(UtilityDataStore.current?.getTermsUrl(), activity)
    }
}
