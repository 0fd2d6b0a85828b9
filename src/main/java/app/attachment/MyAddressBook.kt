package app.attachment

import base.BaseViewModel

/** View model of the address book screen; its service client is app.service.ClientActionHandler (payment2.ServiceFactory kind 7). */
class MyAddressBook : BaseViewModel()
