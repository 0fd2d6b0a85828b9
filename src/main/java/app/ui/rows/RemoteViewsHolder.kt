package app.ui.rows

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A bill breakdown row's holder: its item view and the views provider the row is bound through. */
class RemoteViewsHolder(view: View, val remoteViewsHolder: ByteArrayHolder) : RecyclerView.ViewHolder(view)
