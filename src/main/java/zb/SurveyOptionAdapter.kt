/*
 * Shows one survey question's options as checkable chips and keeps exactly one option selected.
 * Selection lives in each option's mutable selected flag, which is shared with the caller. A tap
 * rewrites every flag, redraws the list and then reports the chosen option.
 */
package zb

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.efficiency2.SurveyOptionClickListener
import app.form.list.SurveyQuestionData
import com.google.android.material.chip.Chip
import com.pelnelio.intellismart.dgvcl.R

/**
 * The answer options of one survey question as chips. One option can be chosen: a tap selects it,
 * clears the others and tells [listener].
 */
class SurveyOptionAdapter(
    private val options: List<SurveyQuestionData.Option>,
    private val listener: SurveyOptionClickListener?
) : RecyclerView.Adapter<SurveyOptionAdapter.OptionHolder>() {

    /** Holder of one option chip. */
    class OptionHolder(val chip: Chip) : RecyclerView.ViewHolder(chip)

    /**
     * The chip layout's root must itself be a Chip, or the cast throws. Passing false attaches
     * nothing, because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder =
        OptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.choice_chip, parent, false) as Chip)

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = options[position]
        holder.chip.text = option.text.orEmpty()
        holder.chip.isCheckable = true
        // Checked state always comes from the model, so a recycled chip never keeps a previous
        // row's check.
        holder.chip.isChecked = option.selected
        holder.chip.setOnClickListener {
            // The position is read at click time, not captured at bind time, because rows can move
            // after binding.
            val index = holder.bindingAdapterPosition
            // NO_POSITION means the holder is no longer bound to a row, so the tap is ignored.
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            // Single selection: tapping index 2 of four options leaves the flags as false, false,
            // true, false.
            options.forEachIndexed { i, o -> o.selected = i == index }
            // All rows are rebound so the previously checked chip shows as unchecked.
            notifyDataSetChanged()
            listener?.onOptionSelected(options[index])
        }
    }
}
