/*
 * Renders survey question rows in a list, each showing the question text and a nested vertical
 * list of its options as radio buttons. isForViewType claims the positions that hold a
 * SurveyQuestionItem. onBindViewHolder casts the item to that type and the holder to
 * QuestionHolder, then gives the nested list a fresh OptionAdapter. A tap on an option goes to
 * callback.onOptionSelected, and the option list then redraws from each option's isSelected flag.
 */
package app.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.efficiency.SurveyOption
import app.efficiency2.SurveyQuestionCallback
import app.form.list.SurveyQuestionItem
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView
import zb.AdapterDelegate

/** List delegate of the survey rows ([SurveyQuestionItem]): the question and its options as radio rows. */
class SurveyQuestionDelegate(private val callback: SurveyQuestionCallback) : AdapterDelegate() {
    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean = items[position] is SurveyQuestionItem

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.survey_question_row, group, false)
        return QuestionHolder(view as ViewGroup)
    }

    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position] as SurveyQuestionItem
        val questionHolder = holder as QuestionHolder
        questionHolder.question.text = item.question.question
        // A new adapter on every bind, so a recycled holder never shows the options of the
        // question it held before.
        questionHolder.options.adapter = OptionAdapter(item.question.options, callback)
    }

    private class QuestionHolder(view: ViewGroup) : RecyclerView.ViewHolder(view) {
        val question: SCMTextView = view.findViewById(R.id.textQuestion)
        val options: RecyclerView = view.findViewById<RecyclerView>(R.id.listQuestion).apply {
            layoutManager = LinearLayoutManager(view.context)
            // Keeps the inner option list out of nested scrolling with the outer survey list.
            isNestedScrollingEnabled = false
        }
    }

    private class OptionAdapter(val options: List<SurveyOption>, val callback: SurveyQuestionCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(RadioButton(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val option = options[position]
            (holder.itemView as RadioButton).apply {
                text = option.optionName
                isChecked = option.isSelected
                setOnClickListener {
                    callback.onOptionSelected(option)
                    // The radio buttons are standalone, not in a RadioGroup, so nothing unchecks
                    // the others; rebinding every row resets each isChecked from isSelected, as
                    // the callback left it.
                    notifyDataSetChanged()
                }
            }
        }

        override fun getItemCount(): Int = options.size
    }
}
