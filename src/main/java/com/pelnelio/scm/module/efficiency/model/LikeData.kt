package com.pelnelio.scm.module.efficiency.model

/** The like count answer for a saving tip. */
class LikeData
