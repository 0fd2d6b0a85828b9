package app.efficiency2

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.efficiency.EfficiencyItem
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

/**
 * The program cards of my applications: title, description and the application's status; read more and the status
 * button go to [readMoreListener] and [statusListener] with the card as the tapped view's tag.
 */
class CardAdapter(
    context: Context,
    private val items: ArrayList<EfficiencyItem>,
    private val readMoreListener: CardActionListener,
    private val statusListener: CardActionListener
) : RecyclerView.Adapter<CardItemViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardItemViewHolder(this, inflater.inflate(R.layout.efficiency_application_cell, parent, false))

    override fun onBindViewHolder(holder: CardItemViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        (binding.f as TextView).text = item.title
        (binding.i as TextView).text = Html.fromHtml(item.description, Html.FROM_HTML_MODE_LEGACY)
        (binding.g as TextView).text = ResourceStrings.getString(if (item.enrollState == "1") R.string.eff_enrolled else R.string.ML_Enroll)
        (binding.h as TextView).apply { tag = item; setOnClickListener(readMoreListener) }
        (binding.g as TextView).apply { tag = item; setOnClickListener(statusListener) }
    }

    override fun getItemCount(): Int = items.size
}
