/*
 * Keeps one item view together with the DualModule it was built for.
 */
package app.billing.ui

import android.view.View
import app.obtalor.BaseViewHolder

class DualModuleViewHolder(view: View, val module: DualModule) : BaseViewHolder(view)
