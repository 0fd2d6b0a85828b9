package app.contact.ui

import gh.Task

/** The first MFA step's listener as the screens pass it to the list. */
interface MfaStepOneCallback : Task
