package com.pelnelio.scm.module.guest_user.model

/** A role a guest can be invited with: the user-role list's item. */
typealias UserRole = guestuser.RoleItem
