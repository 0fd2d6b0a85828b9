package app.form.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A demand response detail row: its text and remove button. */
class DetailViewHolder(itemView: View, val label: TextView, val removeButton: View) : RecyclerView.ViewHolder(itemView)
