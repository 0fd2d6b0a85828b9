/*
 * Binds each row to the MessageItem at its position in the fragment's messageItems and holds no
 * list of its own, so the fragment must notify the adapter after changing that list. Ticking a box
 * updates the message's selected flag and the fragment's selectedMessages, then calls
 * refreshSelectionState. The star hands the row's item to ClickDispatcher with action 12 and
 * starListener. A tap anywhere else on the row calls openMessage.
 */
package app.messages

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ClickDispatcher
import com.pelnelio.intellismart.dgvcl.R

/**
 * The messages screen's rows: a box that ticks the message, its subject (bold while unread) and topic, and a star
 * that saves / unsaves it (ClickDispatcher action 12); a tap opens the message.
 */
class MessageListAdapter(
    private val fragment: MessagesFragment,
    private val starListener: MessageStarListener,
) : RecyclerView.Adapter<MessageListAdapter.RowHolder>() {

    /** One message row's views. */
    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cbSelect: CheckBox = view.findViewById(R.id.cbSelect)
        val tvSubject: TextView = view.findViewById(R.id.tvSubject)
        val tvTopic: TextView = view.findViewById(R.id.tvTopic)
        val ivStar: ImageView = view.findViewById(R.id.ivStar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = fragment.messageItems[position]
        val message = item.message
        holder.tvSubject.text = message.subject
        // A null typeface keeps the view's default family and changes only the style.
        holder.tvSubject.setTypeface(null, if (message.isRead) Typeface.NORMAL else Typeface.BOLD)
        holder.tvTopic.text = message.topic
        holder.ivStar.setImageResource(
            if (message.starred) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
        )
        holder.ivStar.setOnClickListener(ClickDispatcher(12, starListener, item))
        // Holders are recycled. Without detaching the old listener, setting isChecked would fire
        // the previous row's lambda and tick or untick that other message in selectedMessages.
        holder.cbSelect.setOnCheckedChangeListener(null)
        holder.cbSelect.isChecked = message.selected
        holder.cbSelect.setOnCheckedChangeListener { _, checked ->
            message.selected = checked
            if (checked) fragment.selectedMessages.add(message) else fragment.selectedMessages.remove(message)
            fragment.refreshSelectionState()
        }
        holder.itemView.setOnClickListener { fragment.openMessage(message) }
    }

    override fun getItemCount(): Int = fragment.messageItems.size
}
