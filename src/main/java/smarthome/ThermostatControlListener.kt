/*
 * Handles taps on the thermostat screen, with the behaviour chosen by the actionId given at
 * construction. Action 0 toggles power, actions 1, 2 and 3 each select one of three exclusive mode
 * flags, and any other id refreshes the fan view. Every branch reads and writes the fragment's
 * shared thermostatState. Each then redraws through updateThermostatUi or updateFanView and sets
 * the arc view's labels, range or progress directly. The mode and fan actions do nothing unless
 * power is on.
 */
package smarthome

import android.view.View
import bindings.ThermostatBinding
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import app.callbacks.AppUtils2

/**
 * onClick branches on actionId alone, so one class covers the power action, the three mode actions
 * and the fan action.
 */
class ThermostatControlListener(
    val fragment: ThermostatActivityFragment,
    val binding: ThermostatBinding,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (actionId) {
            0 -> {
            val host = fragment
            val views = binding

                val state = host.thermostatState
                // Flips the power flag. thermostatState must be non-null here, since the !! throws
                // otherwise.
                state?.isPowerOn = !state!!.isPowerOn
                if (state.isPowerOn != true) {
                    views.arcView.setCenterTextColor(
                        AppUtils2.getColor(
                            host.requireContext(), R.attr.scmStepperBackgroundColor
                        )
                    )
                } else {
                    views.arcView.setCenterTextColor(
                        AppUtils2.getColor(
                            host.requireContext(), R.attr.scmStepperBackgroundColor
                        )
                    )
                }
                // Redraws the screen from the flipped state.
                host.updateThermostatUi()

        }

            1 -> {
                val host = fragment
                val views = binding

                // Mode 1 clears max and auto, then turns min on if it was off, leaving min as the
                // only selected flag. For example, max=true and min=false becomes max=false and
                // min=true.
                if (host.thermostatState?.isPowerOn == true) {
                    host.thermostatState?.isMaxSelected = false
                    host.thermostatState?.isAutoSelected = false
                    if (host.thermostatState?.isMinSelected != true) {
                        host.thermostatState?.isMinSelected = !host.thermostatState?.isMinSelected!!
                    }

                    host.updateThermostatUi()
                    // This mode clears the unit and both bottom labels and sets the arc range to
                    // the fragment's minValue and maxValue instead of showing a setpoint.
                    views.arcView.setUnitText(null)
                    views.arcView.setBottomLeftText(null)
                    views.arcView.setBottomRightText(null)
                    views.arcView.setMinMax(host.minValue, host.maxValue)
                }


        }
            2 -> {
                val host = fragment
                val views = binding

                // Mode 2 works like mode 1 but with max as the selected flag.
                if (host.thermostatState?.isPowerOn == true) {
                    host.thermostatState?.isMinSelected = false
                    host.thermostatState?.isAutoSelected = false
                    if (host.thermostatState?.isMaxSelected != true) {
                        host.thermostatState?.isMaxSelected = !host.thermostatState?.isMaxSelected!!
                    }

                    host.updateThermostatUi()
                    views.arcView.setUnitText(host.thermostatState?.unitText)
                    // The labels show the first device's minimum cool setpoint and its maximum
                    // setpoint. They fall back to 0 when locationResult is null or has no devices;
                    // for example, with no devices the left label reads the localized min text
                    // followed by ": 0".
                    views.arcView.setBottomLeftText(
                        ResourceStrings.getString(R.string.ML_Msg_Billing_Min) + ": " + if ((host.locationResult != null) && (host.locationResult?.devices() != null) && (host.locationResult!!.devices()!!.size > 0)) host.locationResult?.devices()?.get(
                            0
                        )?.minCoolSetpoint() else 0
                    )
                    views.arcView.setBottomRightText(
                        ResourceStrings.getString(R.string.ML_Msg_Max) + ": " + if ((host.locationResult != null) && (host.locationResult?.devices() != null) && (host.locationResult!!.devices()!!.size > 0)) host.locationResult?.devices()?.get(
                            0
                        )?.maxSetpoint() else 0
                    )
                    // Moves the arc to the fragment's stored cool setpoint.
                    views.arcView.setProgressWithAnimation(host.coolSetPoint)
                }


        }
            3 -> {
                val host = fragment
                val views = binding

                // Mode 3 selects auto in the same way but uses the minimum heat setpoint for the
                // left label and animates to heatSetPoint. Unlike modes 1 and 2, it calls
                // updateThermostatUi after setting the labels rather than before.
                if (host.thermostatState?.isPowerOn == true) {
                    host.thermostatState?.isMaxSelected = false
                    host.thermostatState?.isMinSelected = false
                    if (host.thermostatState?.isAutoSelected != true) {
                        host.thermostatState?.isAutoSelected = !host.thermostatState?.isAutoSelected!!
                    }
                    if (views.arcView != null) {
                        views.arcView.setUnitText(host.thermostatState?.unitText)
                    }
                    views.arcView.setBottomLeftText(
                        ResourceStrings.getString(R.string.ML_Msg_Billing_Min) + ": " + if ((host.locationResult != null) && (host.locationResult?.devices() != null) && (host.locationResult!!.devices()!!.size > 0)) host.locationResult?.devices()?.get(
                            0
                        )?.minHeatSetpoint() else 0
                    )
                    views.arcView.setBottomRightText(
                        ResourceStrings.getString(R.string.ML_Msg_Max) + ": " + if ((host.locationResult != null) && (host.locationResult?.devices() != null) && (host.locationResult!!.devices()!!.size > 0)) host.locationResult?.devices()?.get(
                            0
                        )?.maxSetpoint() else 0
                    )

                    host.updateThermostatUi()
                    views.arcView.setProgressWithAnimation(host.heatSetPoint)
                }


        }

            else -> {
                val host = fragment
                val views = binding

                // isFanModeOn is read with !!, which holds because the power check already needed a
                // non-null thermostatState.
                if (host.thermostatState?.isPowerOn == true) {
                    // Passes the fan card, icon and text views together with the current fan flag,
                    // and leaves how they are shown to updateFanView.
                    host.updateFanView(
                        views.fanCardView,
                        views.icFan,
                        views.txtFan,
                        host.thermostatState!!.isFanModeOn
                    )
                }

            }
        }
    }

}
