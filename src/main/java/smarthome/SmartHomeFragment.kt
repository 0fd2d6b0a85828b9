package smarthome

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** The smart home start screen (module SMART_HOME): the user's connected devices. */
class SmartHomeFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_smart_home

    companion object {
        @JvmField
        val TAG_PROVIDER = TagProvider("SmartHomeFragment")
    }
}
