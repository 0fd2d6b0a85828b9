package app.billing2

import com.google.android.material.slider.Slider

/** The budget slider's touch listener: a drag needs no handling of its own (the change listener reads the value). */
class ErrorWatcher : Slider.OnSliderTouchListener {

    override fun onStartTrackingTouch(slider: Slider) {}

    override fun onStopTrackingTouch(slider: Slider) {}
}
