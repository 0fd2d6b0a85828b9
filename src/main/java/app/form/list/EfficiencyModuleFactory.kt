package app.form.list

/** Builders of the efficiency rows' modules, one fresh module per call. */
object EfficiencyModuleFactory {
    @JvmField
    val ENLISTED_TIP: () -> Any = { DetailFragmentAlias() }

    @JvmField
    val GOAL_ITEM: () -> Any = { GoalItemModule() }

    @JvmField
    val EFFICIENCY_ITEM: () -> Any = { EfficiencyItemModule() }

    @JvmField
    val TIP_ITEM: () -> Any = { TipItemModule() }

    @JvmField
    val SURVEY_QUESTION: () -> Any = { SurveyQuestionModule() }
}
