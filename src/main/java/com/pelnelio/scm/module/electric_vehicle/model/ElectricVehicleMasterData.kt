package com.pelnelio.scm.module.electric_vehicle.model

/** A vehicle make / model the user can choose from (master data). */
class ElectricVehicleMasterData
