package com.pelnelio.scm.module.my_profile.model

/** The user's personal information answer (profile data to save / download). */
class UserData
