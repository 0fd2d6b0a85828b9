package com.pelnelio.scm.application.data.database.entities

/** A role a guest user can be given. */
class GuestRole
