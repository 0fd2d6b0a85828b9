package si

import app.chart.ChartValueProvider
import pc.BarDataSetHolder

/** The ChartRenderer as the usage cards name it (stacked tariff bars). */
class BarChartRenderer(holder: BarDataSetHolder, provider: ChartValueProvider?) : ChartRenderer(holder, provider)
