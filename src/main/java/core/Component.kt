package core

/** A library component a response parser can be built for; no member of it is called. */
interface Component
