package app.efficiency2

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** The about-my-home / about-my-business screen (modules ABOUT_MY_HOME, ABOUT_MY_BUSINESS). */
class AboutMyHomeFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_about_my_home
}
