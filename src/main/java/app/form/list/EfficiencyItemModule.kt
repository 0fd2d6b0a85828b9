package app.form.list

import vc.TitleSubtitleBinding

/** Holds the views of an efficiency program row, set on each bind. */
class EfficiencyItemModule {
    lateinit var binding: TitleSubtitleBinding
}
