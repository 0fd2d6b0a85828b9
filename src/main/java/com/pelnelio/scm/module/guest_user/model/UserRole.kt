package com.pelnelio.scm.module.guest_user.model

/** A role a guest user can be invited with. */
class UserRole
