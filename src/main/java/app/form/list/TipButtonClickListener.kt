package app.form.list

import android.view.View

/**
 * Click on a saving tip card's button. Built as (listener, tip) it opens the tip's detail; built
 * as (tip, listener) it runs the tip's action (add to goal, or share).
 */
class TipButtonClickListener private constructor(
    private val listener: TipEventClickListener,
    private val tip: Any,
    private val detail: Boolean
) : View.OnClickListener {

    constructor(listener: TipEventClickListener, tip: Any) : this(listener, tip, true)

    constructor(tip: Any, listener: TipEventClickListener) : this(listener, tip, false)

    override fun onClick(view: View) {
        if (detail) listener.onTipDetail(tip) else listener.onTipAction(tip)
    }
}
