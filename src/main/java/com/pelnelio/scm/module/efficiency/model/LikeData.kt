package com.pelnelio.scm.module.efficiency.model

/** The like count answer for a saving tip: its likes and whether the user now likes it. */
class LikeData(val likes: String, val liked: Boolean)
