package com.pelnelio.scm.application

import localization.ResourceStrings

/** The app's local stores as reached from [GlobalAccess] (its database / component): the server label store. */
class AppStores internal constructor() {

    /** The server labels (login Table2, GetMultilingual). */
    fun multilingualDao(): ResourceStrings = ResourceStrings}
