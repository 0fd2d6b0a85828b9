package com.pelnelio.scm.module.efficiency.model

/** The view count answer for a saving tip. */
class ViewsData(val views: String)
