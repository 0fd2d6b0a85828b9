/*
 * A ModuleData holder for one AddressParser whose equality, hash and text form all follow the
 * wrapped data.
 */
package app.attachment

import modules.ModuleData
import registration.AddressParser

class ModuleDataEntry : ModuleData {
    @JvmField
    var data: AddressParser? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ModuleDataEntry) {
            return false
        }
        if (data != other.data) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Requires data to be set: the !! throws NullPointerException while it is still null.
        return data!!.hashCode()
    }

    override fun toString(): String {
        return "ModuleData(data=" + data + ")"
    }
}
