package com.pelnelio.scm.application.callback

/** A host (activity or parent fragment) that pages between its child screens; BaseFragment.getPageChangeCallback finds it. */
interface ChangePageCallback
