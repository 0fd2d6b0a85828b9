package app.callbacks

import android.view.View
import app.stepper.StepperState
import com.pelnelio.scm.application.widget.SCMStepper

/** Follows a stepper's current step on the screen [view]: announces the new step for accessibility. */
class StepChangeListener(private val view: View?) : SCMStepper.OnStepChangedListener {
    override fun onStepChanged(state: StepperState) {
        view?.announceForAccessibility("${state.number}")
    }
}
