package ue

import pe.EvItemData

/** Told which electric vehicle row was tapped, with its position in the list. */
fun interface EvItemClickListener {
    fun onEvItemClick(item: EvItemData, position: Int)
}
