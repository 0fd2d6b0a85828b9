package energy

import app.util2.RegistrationUtils

/** The usage screens' utility codes: the meter type the meter list asks for, and the utility's interval flag. */
object EnergyAdapter {
    /** The meter type of a utility (1 power, 2 water, 3 gas; solar generation is read from the electric meters). */
    @JvmStatic
    fun energyTypeToCode(energyType: Int): String = when (energyType) {
        2 -> "W"
        3 -> "G"
        else -> "E"
    }

    @JvmStatic
    fun hasUtilityFlag(): Boolean = RegistrationUtils.hasUtilityFlag()
}
