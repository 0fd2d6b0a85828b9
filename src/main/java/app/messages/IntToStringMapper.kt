/*
 * Maps an Int to its decimal string through one shared static instance.
 */
package app.messages

internal class IntToStringMapper : (Int) -> String {
    override fun invoke(id: Int) = id.toString()

    companion object {
        @JvmField
        val INSTANCE = IntToStringMapper()
    }
}
