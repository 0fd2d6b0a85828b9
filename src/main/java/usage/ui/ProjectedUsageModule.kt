package usage.ui

import vc.ProjectedUsageBinding

/** Holds the views of the projected usage card, set on each bind. */
class ProjectedUsageModule {
    lateinit var binding: ProjectedUsageBinding
}
