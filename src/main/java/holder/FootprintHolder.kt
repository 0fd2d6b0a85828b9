package holder

import base.BaseModuleData

/** An option group row of a form: its buttons tell [callbacks] (the hosting screen's callbacks). */
class FootprintHolder(val callbacks: Any?) : BaseModuleData
