package com.pelnelio.scm.module.electric_vehicle.model

/** An electric vehicle of the user's, as the vehicles list gives it. */
class ElectricVehicleData
