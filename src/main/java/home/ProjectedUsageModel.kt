package home

/** The projected usage answer of the home screen. */
class ProjectedUsageModel
