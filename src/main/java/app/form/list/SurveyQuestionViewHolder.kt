package app.form.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of a survey question row and the listener its options report to. */
class SurveyQuestionViewHolder(itemView: View, val module: SurveyQuestionModule, val optionClickListener: app.efficiency2.SurveyOptionClickListener) : RecyclerView.ViewHolder(itemView)
