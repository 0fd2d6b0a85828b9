/*
 * Keeps either a bottom-sheet card with its update and cancel buttons, or the parts of an HTTP
 * request, in untyped fields. The constructor used decides which. Only toString checks kind.
 * dismissSheet and newBuilder cast the fields directly, so they work only on a sheet holder and a
 * request holder respectively. For the sheet form, the created action routes clicks back into
 * dismissSheet, and the listener is assigned later from outside. For the request form, newBuilder
 * copies the parts into a fresh builder and toString prints them.
 */
package app.billing2

import android.view.View
import androidx.cardview.widget.CardView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton
import app.billing2.BillingSheetClickListener as BillingSheetAction

/**
 * Holds either a bottom sheet with its buttons (kind 0) or the parts of a
 * request (kind 1): url, method, headers, body and tags share the same fields.
 */
class BillingSheetHolder {
    /**
     * 0 means the sheet form and 1 the request form. toString prints request details only for 1.
     */
    var kind: Int
    var sheetView: Any?
    val sheetBehavior: Any?
    val updateButton: Any?
    val cancelButton: Any?
    val sheetAction: Any?
    var listener: Any?

    constructor(sheetView: CardView, behavior: BottomSheetBehavior<*>) {
        kind = 0
        this.sheetView = sheetView
        sheetBehavior = behavior
        updateButton = sheetView.findViewById<SCMButton>(R.id.btnUpdate)
        cancelButton = (this.sheetView as View).findViewById<SCMButton>(R.id.btnCancel)
        // A BillingSheetClickListener of kind 1 calls dismissSheet on this holder when clicked. It
        // is only created here, not attached to a button.
        sheetAction = BillingSheetAction(this, 1)
        // While the listener is null, dismissSheet skips the tracking call and only collapses the
        // sheet.
        listener = null
    }

    /**
     * BottomSheetBehavior.from throws IllegalArgumentException unless the card is a child of a
     * CoordinatorLayout and has a BottomSheetBehavior.
     */
    constructor(bottomSheetView: CardView) : this(bottomSheetView, BottomSheetBehavior.from(bottomSheetView))

    constructor(
        url: okhttp3.HttpUrl,
        method: String,
        headers: okhttp3.Headers,
        body: okhttp3.RequestBody?,
        tags: Map<Class<*>, Any>
    ) {
        kind = 1
        sheetView = null
        sheetBehavior = url
        updateButton = method
        cancelButton = headers
        listener = body
        sheetAction = tags
    }

    fun dismissSheet() {
        // A set listener must be an AutoPayFragment, because the next step casts it. A tracking
        // event is then sent before the sheet is collapsed to state 4.
        val listener = listener as BillingSheetListener?
        if (listener != null) {
            (listener as AutoPayFragment).trackUserBehavior(
                "Billing",
                "Auto Payment",
                "Click_Cancel_CloseConfirmationPopUp_AutoPayment",
                "BIL_01_04_23"
            )
        }
        (sheetBehavior as BottomSheetBehavior<*>).setState(4)
    }

    fun newBuilder(): ql.f0_2 {
        val builder = ql.f0_2(0)
        builder.e = LinkedHashMap<Class<*>, Any>()
        builder.a = sheetBehavior as okhttp3.HttpUrl
        builder.b = updateButton as String
        builder.d = listener as okhttp3.RequestBody?
        val tags = sheetAction as Map<Class<*>, Any>
        // The tags are copied into a new LinkedHashMap, so later changes through the builder leave
        // this holder's map untouched. Empty tags give a new empty map.
        builder.e = if (tags.isEmpty()) LinkedHashMap<Class<*>, Any>() else LinkedHashMap(tags)
        // Headers.newBuilder gives an editable copy, so header changes made on the builder stay in
        // the builder.
        builder.c = (cancelButton as okhttp3.Headers).newBuilder()
        return builder
    }

    override fun toString(): String {
        when (kind) {
            1 -> {
                val builder = StringBuilder("Request{method=")
                builder.append(updateButton as String)
                builder.append(", url=")
                builder.append(sheetBehavior as okhttp3.HttpUrl)
                val headers = cancelButton as okhttp3.Headers
                // With no headers the section is left out entirely. One header, Accept:
                // text/plain, with method GET and no tags prints "Request{method=GET, url=<url>,
                // headers=[Accept:text/plain]}".
                if (headers.size != 0) {
                    builder.append(", headers=[")
                    // Headers iterates as name/value pairs. The index check puts ", " only between
                    // pairs, not before the first.
                    headers.forEachIndexed { index, (name, value) ->
                        if (index > 0) {
                            builder.append(", ")
                        }
                        builder.append(name)
                        builder.append(':')
                        builder.append(value)
                    }
                    builder.append(']')
                }
                val tags = sheetAction as Map<*, *>
                // Tags are printed with the map's own toString, and only when at least one is
                // present.
                if (tags.isNotEmpty()) {
                    builder.append(", tags=")
                    builder.append(tags)
                }
                return builder.append('}').toString()
            }

            else -> return super.toString()
        }
    }
}
