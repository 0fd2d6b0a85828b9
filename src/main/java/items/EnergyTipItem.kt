package items

/** A list row holding the user's saving tips, shown together. */
class EnergyTipItem {
    var tips: ArrayList<Any> = ArrayList()
}
