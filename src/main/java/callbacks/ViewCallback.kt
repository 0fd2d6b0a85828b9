package callbacks

import android.view.View

/** A value of a list row [view] made on first use (CheckOptionViewHolder's actions, [kind] 1): the row itself. */
class ViewCallback(private val view: View, @Suppress("unused") private val kind: Int) : () -> View {
    override fun invoke(): View = view
}
