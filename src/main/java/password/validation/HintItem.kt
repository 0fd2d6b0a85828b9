package password.validation

/** One password rule shown as a hint under the field, and whether the text typed so far meets it. */
data class HintItem(val label: String, val isMet: Boolean)
