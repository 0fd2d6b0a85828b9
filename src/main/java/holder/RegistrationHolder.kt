package holder

import base.BaseModuleData
import registration2.RegistrationListener

/** A registration opt-in row: its check box tells [listener]'s screen. */
class RegistrationHolder(val listener: RegistrationListener?) : BaseModuleData
