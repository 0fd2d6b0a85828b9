package app.form.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.inputfield.InputFieldController

/** A row of a SectionAdapter: its text field. */
class FieldViewHolder(itemView: View, @JvmField val inputField: InputFieldController) : RecyclerView.ViewHolder(itemView)
