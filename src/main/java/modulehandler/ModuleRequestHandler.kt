package modulehandler

import modulerequest.ModuleRequest

/** The request client of a [ModuleRequest] view model, built on first use (payment2.ServiceFactory kind 3). */
class ModuleRequestHandler(val callback: ModuleRequest)
