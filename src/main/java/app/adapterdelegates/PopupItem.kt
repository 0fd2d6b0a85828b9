package app.adapterdelegates

import zb.AdapterDelegate

/**
 * The parts of [AnchoredPopup]'s list, with only what it calls: nothing adds items to the popup or
 * shows it yet, so its rows are never built.
 */
class CafeClickListener

/** One row of the popup: the item it shows. */
class PopupItem(val item: CafeClickListener)

/** Told of a tap on a popup row. */
interface ByteArrayArrayHolder

/** The popup rows' delegate (view type 1), handing taps to [listener]. */
class ByteArrayHolder(val listener: ByteArrayArrayHolder?) : AdapterDelegate()
