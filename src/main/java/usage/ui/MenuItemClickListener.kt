/*
 * Shows a snackbar on the anchor view naming the title of the selected menu entry. The menuAction
 * value chosen at construction selects a branch, but each branch reads SessionHolder.defaultMode
 * and shows the same message.
 */
package usage.ui

import android.view.View

import app.billing5.AppHelper

import app.adapterdelegates.MenuActionListener
import app.menu.model.MenuEntry

import app.callbacks.SessionHolder

class MenuItemClickListener(
    val anchor: View,
    val menuAction: Int
) : MenuActionListener {
    override fun onMenuItemSelected(item: MenuEntry) {
        // All four branches are identical, so any menuAction, including values outside 0 to 2,
        // gives the same text. For example, an entry titled Help produces "Menu Item Selected:
        // Help".
        when (menuAction) {
            0 -> {
                SessionHolder.defaultMode
                AppHelper.showSimpleSnackBar(
                    anchor,
                    "Menu Item Selected: " + item.title
                )
            }
            1 -> {
                SessionHolder.defaultMode
                AppHelper.showSimpleSnackBar(
                    anchor,
                    "Menu Item Selected: " + item.title
                )
            }
            2 -> {
                SessionHolder.defaultMode
                AppHelper.showSimpleSnackBar(
                    anchor,
                    "Menu Item Selected: " + item.title
                )
            }
            else -> {
                SessionHolder.defaultMode
                AppHelper.showSimpleSnackBar(
                    anchor,
                    "Menu Item Selected: " + item.title
                )
            }
        }
    }
}
