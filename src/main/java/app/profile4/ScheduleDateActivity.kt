package app.profile4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.callbacks.DateSelectionListener
import app.ui.inputfield.InputFieldController
import com.google.android.material.datepicker.MaterialDatePicker
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import java.util.Date

/** The screen where a date is scheduled: a date field that opens a date picker; the picked day is [scheduleDate]. */
class ScheduleDateActivity : Fragment() {

    /** The picked day (set by DateSelectionListener kind 6); null until one is picked. */
    var scheduleDate: Date? = null

    /** The field that shows [scheduleDate]. */
    var dateField: InputFieldController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        val field = ExSCMEditText(inflater.context)
        root.addView(field, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dateField = InputFieldController(inflater.context, field).also { controller ->
            controller.disableEditing()
            controller.setClickAction { showDatePicker() }
        }
        return root
    }

    /** Opens the picker at [scheduleDate] (today when none); the picked day comes back through DateSelectionListener. */
    fun showDatePicker() {
        val picker = MaterialDatePicker.Builder.datePicker()
            .setSelection(scheduleDate?.time ?: MaterialDatePicker.todayInUtcMilliseconds())
            .build()
        picker.addOnPositiveButtonClickListener(DateSelectionListener(this, 6))
        picker.show(childFragmentManager, "ScheduleDatePicker")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dateField = null
    }
}
