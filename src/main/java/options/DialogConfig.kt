package options

import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import app.billing2.SelectionDialogBuilder
import app.selection.ActivityResult
import app.selection.FilterChangeListener

/** A single-choice list picker: its title, button word, the items with the one picked before, and who hears the pick; [show] opens the item picker. */
class DialogConfig {
    var title: String = ""
    var buttonText: String = ""
    private val builder = SelectionDialogBuilder(2)

    fun configureWithList(items: List<ActivityResult>, listener: FilterChangeListener, selected: ActivityResult?) =
        SelectionDialogBuilder.setupSingleChoice(builder, ArrayList<Parcelable>(items), listener, selected)

    fun show(fragmentManager: FragmentManager) {
        builder.title = title
        builder.buttonText = buttonText
        builder.show(fragmentManager)
    }
}
