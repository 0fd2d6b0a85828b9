/*
 * Returns a new ChartValueFormatter for the fragment on each call, keeping kind 0 and turning
 * every other kind into 1.
 */
package ui

class FormatterFactoryLambda(
    private val owner: UsageOverviewFragment,
    private val kind: Int,
) : Function0<ChartValueFormatter> {
    public override operator fun invoke(): ChartValueFormatter {
        when (kind) {
            0 -> return ChartValueFormatter(
                owner,
                0
            )
            else -> return ChartValueFormatter(
                owner,
                1
            )
        }
    }
}
