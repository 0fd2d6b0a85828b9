package app.efficiency2

import app.base.ToolbarConfig
import app.callbacks.ModuleIdMapper

/** The about-my-home / about-my-business screen (modules ABOUT_MY_HOME, ABOUT_MY_BUSINESS): the home survey, titled as its module. */
class AboutMyHomeFragment : SurveyQuestionFragment() {
    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(ModuleIdMapper.getLabel(arguments?.getString("com.pelnelio.scm.KEY_MODULE_ID").orEmpty()))
}
