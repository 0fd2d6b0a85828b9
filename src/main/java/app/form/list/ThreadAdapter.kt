package app.form.list

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.attachments.AttachmentUiModel
import notifications2.MessageDetail

/** The entries of a message thread: each entry's body (HTML) followed by the names of its attachments. */
class ThreadAdapter(
    private val listData: ArrayList<Any>,
    private val attachmentUiModel: AttachmentUiModel,
    private val notificationType: String
) : RecyclerView.Adapter<ThreadAdapter.EntryHolder>() {

    /** One thread entry: a vertical layout holding the body and one line per attachment. */
    class EntryHolder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryHolder {
        val layout = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return EntryHolder(layout)
    }

    override fun onBindViewHolder(holder: EntryHolder, position: Int) {
        val layout = holder.layout
        layout.removeAllViews()
        val detail = listData[position] as? MessageDetail ?: return
        // Only emails carry HTML bodies; texts and pushes are shown as they are.
        layout.addView(TextView(layout.context).apply {
            text = if (notificationType == "email") HtmlCompat.fromHtml(detail.body, HtmlCompat.FROM_HTML_MODE_LEGACY) else detail.body
        })
        detail.attachments.forEach { attachment ->
            layout.addView(TextView(layout.context).apply {
                text = attachment.fileName ?: ""
                setOnClickListener { attachmentUiModel.attachmentEvent() }
            })
        }
    }

    override fun getItemCount(): Int = listData.size
}
