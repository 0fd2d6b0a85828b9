package app.obtalor

import app.selection.ActivityResult
import app.selection.FilterChangeListener

/** The app settings' picker results; [kind] 2 the language picked: it is kept and sent, and the labels follow. */
class CopyPasteCallback(private val fragment: ByteArrayHolder, private val kind: Int) : FilterChangeListener {

    override fun onFilterChanged(item: ActivityResult) {
        if (kind != 2) return
        fragment.languageResult = item
        fragment.languageUpdating = true
        fragment.loadSettings(item.code)
    }
}
