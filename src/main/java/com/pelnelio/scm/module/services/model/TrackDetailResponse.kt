package com.pelnelio.scm.module.services.model

/** The masked user details answer of the service-request screens. */
class TrackDetailResponse
