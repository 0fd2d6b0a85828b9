package app.efficiency2

import app.base.ToolbarConfig
import com.pelnelio.intellismart.dgvcl.R

/** The about-my-home / about-my-business screen (modules ABOUT_MY_HOME, ABOUT_MY_BUSINESS): the home survey. */
class AboutMyHomeFragment : SurveyQuestionFragment() {
    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.eff_title_about_my_home))
}
