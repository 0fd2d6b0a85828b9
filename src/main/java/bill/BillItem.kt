package bill

/** One dashboard banner from the banner service: its [code] (e.g. "RR1"), [title], HTML [description] and [imageName]. */
class BillItem {
    var code: String = ""
    var title: String = ""
    var description: String = ""
    var imageName: String = ""
}
