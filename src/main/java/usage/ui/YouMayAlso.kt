package usage.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import s9.BottomSheetController
import vc.FaqBinding

/** The usage screen's "You may also" card (its rows are listed by [UsageYouMayAlsoDelegate]). */
class YouMayAlsoHeader

/** One "You may also" row: the [text] shown and the module [key] it opens. */
class YouMayAlsoItem : zb.ModuleData {
    var text: String = ""
    var key: String = ""
}

/** The views of the "You may also" card, set on each bind. */
class YouMayAlsoState {
    lateinit var binding: BottomSheetController
}

/** The views of a "You may also" row, set on each bind. */
class ItemState {
    lateinit var binding: FaqBinding
}

class YouMayAlsoHolder(view: View, val state: YouMayAlsoState) : RecyclerView.ViewHolder(view)

class ItemHolder(view: View, val state: ItemState) : RecyclerView.ViewHolder(view)

/** The states the "You may also" delegates build their holders with. */
object AutoPayFragment {
    @JvmField
    val headerStateFactory: () -> Any = { YouMayAlsoState() }

    @JvmField
    val itemStateFactory: () -> Any = { ItemState() }
}
