package app.obtalor

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Base of the app's list row holders: the row's view. */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
