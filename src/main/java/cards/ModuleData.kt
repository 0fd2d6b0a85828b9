package cards

import android.content.Context
import app.billing.FeatureInfo

/** The dashboard's quick-links row: the [links] shown side by side, in their ranking order. */
class ModuleData(val context: Context, val links: ArrayList<FeatureInfo>)
