package com.pelnelio.scm.module.my_profile.model

/** The user's personal information answer (the profile data to save for "download my data"), as its JSON text. */
class UserData(val content: String = "")
