package app.efficiency

/** The energy assistance master lists (GetAllMastersMob): assistance options, rebates and programs. */
class EnergyAssistanceParser(
    var options: ArrayList<Entry>? = null,
    var rebates: ArrayList<Entry>? = null,
    var programs: ArrayList<Entry>? = null
) {
    /** One list entry: the name shown and the code sent. */
    class Entry(var name: String? = null, var code: String? = null)
}
