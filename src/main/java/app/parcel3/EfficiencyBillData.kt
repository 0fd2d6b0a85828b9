package app.parcel3

/** The bill data of the efficiency screen: the "Value" of rows 8 to 15 of the answer's Table1. */
class EfficiencyBillData {
    var row8Value: String = ""
    var row9Value: String = ""
    var row10Value: String = ""
    var row11Value: String = ""
    var row12Value: String = ""
    var row13Value: String = ""
    var row14Value: String = ""
    var row15Value: String = ""
}
