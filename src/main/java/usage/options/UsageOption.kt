package usage.options

/** One option of the usage screen's menu: [title] shown, [optionId] the module it opens. */
class UsageOption(val optionId: String, val title: String)
