package androidx.fragment.app

import app.callbacks.gone
import app.callbacks.visible
import app.ui.UsageFilterBottomSheet
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.intellismart.dgvcl.databinding.UsageFilterBottomSheetBinding
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import model.ServiceSelection
import java.util.Date

/**
 * The usage filter sheet's duration listener under its obfuscated name (an app lambda, not AndroidX's): a
 * checked duration shows the date pickers and the weather switch by the sheet's rules (bindFilter).
 */
class g_2(
    private val selectedDate: Date?,
    private val sheet: UsageFilterBottomSheet,
    private val binding: UsageFilterBottomSheetBinding,
    private val data: ServiceSelection,
) : FlexBoxRadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: FlexBoxRadioGroup, checkedId: Int) {
        val duration = when (checkedId) {
            R.id.rbMonth -> "M"
            R.id.rbDay -> "D"
            R.id.rbHour -> "H"
            R.id.rbMinute -> "MI"
            R.id.rbSeasonal -> "S"
            R.id.rbBiMonthly -> "B"
            else -> return
        }
        // Monthly, seasonal and bi-monthly hide the calendar; the others show it at the selected day.
        when (duration) {
            "M", "S", "B" -> binding.calendarView.gone()
            else -> {
                binding.calendarView.visible()
                if (selectedDate != null) binding.calendarView.date = selectedDate.time
            }
        }
        binding.monthPicker.gone()
        // Weather is offered for hourly and daily usage only.
        if (data.isWeatherEnabled && (duration == "H" || duration == "D")) {
            binding.swWeather.visible()
            binding.weatherDivider.root.visible()
        } else {
            binding.swWeather.gone()
            binding.weatherDivider.root.gone()
        }
    }
}
