package model

/** The payment amount limits answer. */
class MinMaxAmount
