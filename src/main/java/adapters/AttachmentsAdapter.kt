package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.attachments.AttachmentUiModel
import notifications2.Attachment

/** The attachments picked into a message: one row per file name; a tap asks [model] to remove that row's file. */
class AttachmentsAdapter(
    private val attachments: ArrayList<Attachment>,
    private val model: AttachmentUiModel
) : RecyclerView.Adapter<AttachmentsAdapter.AttachmentHolder>() {

    /** One attachment row (its file name). */
    class AttachmentHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentHolder {
        val name = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return AttachmentHolder(name)
    }

    override fun onBindViewHolder(holder: AttachmentHolder, position: Int) {
        holder.name.text = attachments[position].fileName.orEmpty()
        holder.name.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) model.modifyEvent(index)
        }
    }

    override fun getItemCount(): Int = attachments.size
}
