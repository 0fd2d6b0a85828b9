package ri

/** The projected usage of a period (usage so far and what the period is projected to reach): the usage chart's model. */
typealias ProjectedUsageData = model.ProjectedDataModel
