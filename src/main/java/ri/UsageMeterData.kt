package ri

import model.MeterDetailsFactory

/** The listed meters (GetMultiMeter) under the name the real-time read screen reads them by. */
val List<MeterDetailsFactory>.meterMappings: List<MeterDetailsFactory> get() = this
