package com.pelnelio.scm.module.dashboard.view

/** A module the signed-in user may open (by module id), as the module fetch delivers it. */
data class ModuleAccessEntity(val moduleId: String = "")
