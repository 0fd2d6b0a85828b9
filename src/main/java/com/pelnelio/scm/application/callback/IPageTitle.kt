package com.pelnelio.scm.application.callback

/** A step page that names itself; a stepper host shows the title above the page. */
interface IPageTitle {
    fun getTitle(): String
}
