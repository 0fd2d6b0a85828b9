package app.efficiency

/**
 * How the thermostat screen is opened: [mode] 3 registers it as the efficiency recommendation
 * screen, any other mode as the thermostat picker.
 */
class ThermostatArgsFactory(val mode: Int)
