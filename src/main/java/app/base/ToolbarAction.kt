/*
 * Holds one toolbar action: title, optional click listener, icon, accessibility text, icon size
 * and background, plus state flags that start false and a nextItem link to chain another action.
 */
package app.base

import android.view.View

import com.pelnelio.intellismart.dgvcl.R

import app.callbacks.AppUtils
import app.callbacks.ThemeUtils

class ToolbarAction (
    val title: String,
    val clickListener: View.OnClickListener?=null,
    val iconRes:Int=2,
    val rightIconAccessibilityText: String ="",
    val iconSize :Int=AppUtils.getIntegerResource(R.integer.int_15),
    val backgroundColor:Int=ThemeUtils.getColor(R.color.toolbar_controller_color)
){
    var nextItem: ToolbarAction? =null
    var enabled: Boolean =false
    var visible: Boolean =false
    var selected: Boolean =false
    var checked: Boolean =false
    var subtitle:String= ""
}
