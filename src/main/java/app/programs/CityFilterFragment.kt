package app.programs

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** The program city filter screen (retried from ActionTask type 28): a titled text body. */
class CityFilterFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.screen_title_city_filter
}
