package modulerequest

import base.BaseViewModel

/** View model of a module's requests; its request client is modulehandler.ModuleRequestHandler. */
class ModuleRequest : BaseViewModel()
