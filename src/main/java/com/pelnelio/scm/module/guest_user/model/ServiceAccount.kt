package com.pelnelio.scm.module.guest_user.model

/** A service account a guest can be invited to: the invite account list's item. */
typealias ServiceAccount = guestuser.AccountItem
