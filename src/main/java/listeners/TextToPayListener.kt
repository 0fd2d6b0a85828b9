package listeners

import app.usage.AutoPayFragment
import model.MeterDetailsFactory

/** The Green Button meter picker's choice ([kind] 3): the picked meter becomes the screen's. */
class TextToPayListener(private val fragment: AutoPayFragment, private val kind: Int) {
    fun onMeterSelected(meter: MeterDetailsFactory) {
        fragment.selectedMeter = meter
        fragment.refreshMeterSelection()
    }
}
