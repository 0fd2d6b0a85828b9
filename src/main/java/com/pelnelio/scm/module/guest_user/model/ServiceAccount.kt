package com.pelnelio.scm.module.guest_user.model

/** A service account a guest user can be invited to. */
class ServiceAccount
