package app.ui.inputfield

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/** Text selection action mode callback that never opens, so copy, cut and paste are unavailable. */
class CopyPasteCallback : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode?) {}
}
