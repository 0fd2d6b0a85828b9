package app.attachment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ClickDispatchListener
import com.pelnelio.intellismart.dgvcl.R
import media.AttachmentItem

/** The files attached so far ([items]): name and preview per row; the row's delete icon removes it (ClickDispatchListener action 8). */
class AttachmentAdapter(var items: ArrayList<AttachmentItem>?) : RecyclerView.Adapter<AttachmentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder =
        AttachmentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.attachment_item, parent, false))

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val item = items?.get(position) ?: return
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_file_name).text = item.name
        val preview = view.findViewById<ImageView>(R.id.iv_attachment_file)
        // Images show themselves; videos and documents show no preview.
        if (item.mediaType == 1) preview.setImageURI(item.uri) else preview.setImageDrawable(null)
        view.findViewById<View>(R.id.iv_delete).setOnClickListener(ClickDispatchListener(8, holder, this))
    }

    override fun getItemCount(): Int = items?.size ?: 0
}
