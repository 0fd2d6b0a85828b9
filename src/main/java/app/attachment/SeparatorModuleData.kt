/*
 * A ModuleData holder for one AddressParser plus a separator flag, with equality and hash covering
 * both.
 */
package app.attachment

import modules.ModuleData
import registration.AddressParser

class SeparatorModuleData : ModuleData {
    @JvmField
    var data: AddressParser? = null

    @JvmField
    var isSeparator: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SeparatorModuleData) {
            return false
        }
        if (data != other.data) {
            return false
        }
        return isSeparator == other.isSeparator
    }

    override fun hashCode(): Int {
        // A data hash of 2 with isSeparator true gives 2 * 31 + 1 = 63. The !! throws while data
        // is null.
        val hashCode = data!!.hashCode() * 31
        return hashCode + (if (isSeparator) 1 else 0)
    }

    override fun toString(): String {
        return "ModuleData(data=" + data + ", isSeparator=" + isSeparator + ")"
    }
}
