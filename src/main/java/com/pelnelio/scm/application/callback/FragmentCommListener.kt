package com.pelnelio.scm.application.callback

/** The host a fragment talks to (BaseFragment.getCommListener): the module [navigation.Navigator]. */
typealias FragmentCommListener = navigation.Navigator
