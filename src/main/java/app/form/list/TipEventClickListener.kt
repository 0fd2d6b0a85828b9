package app.form.list

/** Told when the user opens a saving tip's detail or uses its action button (add to goal, or share). */
interface TipEventClickListener {
    fun onTipDetail(tip: Any)

    fun onTipAction(tip: Any)
}
