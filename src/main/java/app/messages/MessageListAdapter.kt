package app.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ClickDispatcher
import app.message.delegate.MessageItem
import com.pelnelio.intellismart.dgvcl.R

/** The messages screen's rows: subject, topic and a star that saves / unsaves the message (ClickDispatcher action 12). */
class MessageListAdapter(
    private val items: List<MessageItem>,
    private val starListener: MessageStarListener,
) : RecyclerView.Adapter<MessageListAdapter.RowHolder>() {

    /** One message row's views. */
    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvSubject: TextView = view.findViewById(R.id.tvSubject)
        val tvTopic: TextView = view.findViewById(R.id.tvTopic)
        val ivStar: ImageView = view.findViewById(R.id.ivStar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        holder.tvSubject.text = item.message.subject
        holder.tvTopic.text = item.message.topic
        holder.ivStar.setImageResource(
            if (item.message.isSaved) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
        )
        holder.ivStar.setOnClickListener(ClickDispatcher(12, starListener, item))
    }

    override fun getItemCount(): Int = items.size
}
