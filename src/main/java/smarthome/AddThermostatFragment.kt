package smarthome

/** The add-device screen of smart home (module ADD_THERMOSTAT_DEVICE): the thermostats that can be added. */
typealias AddThermostatFragment = com.pelnelio.scm.module.smart_home.view.ThermostatListFragment
