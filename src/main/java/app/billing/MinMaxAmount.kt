/*
 * Holds an amount range, a flag and a message.
 */
package app.billing

data class MinMaxAmount(val isMaxAmount: Boolean, val maxAmount: Double, val minAmount: Double, val message: String)
