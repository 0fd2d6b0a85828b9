/*
 * Bundles the current bill list, of any element type, with a Context.
 */
package app.billing.ui

import android.content.Context
import base.BaseModuleData

data class ModuleData(val currentBillData: ArrayList<*>, val context: Context) : BaseModuleData
