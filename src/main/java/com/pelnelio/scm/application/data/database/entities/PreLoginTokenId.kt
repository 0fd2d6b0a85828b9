package com.pelnelio.scm.application.data.database.entities

/** The id answer of the pre-login token request, kept in the session. */
class PreLoginTokenId
