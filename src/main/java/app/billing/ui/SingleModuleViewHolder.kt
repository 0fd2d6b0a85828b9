/*
 * Keeps one item view together with the SingleModule it was built for.
 */
package app.billing.ui

import android.view.View
import app.obtalor.BaseViewHolder

class SingleModuleViewHolder(view: View, val module: SingleModule) : BaseViewHolder(view)
