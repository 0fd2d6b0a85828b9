package smarthome

import android.view.View

/** The device picker's toolbar back ([action] 0) and Cancel (1): both close the picker. */
class DeviceTypeClickListener(private val fragment: DeviceTypeFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
