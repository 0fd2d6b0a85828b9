package app.homereport

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** The home energy report screen (module MY_HOME_REPORT). */
class MyHomeReportFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_my_home_report
}
