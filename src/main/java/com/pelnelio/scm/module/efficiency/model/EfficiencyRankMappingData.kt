/*
 * Gson model for a rank response: a status string plus two nullable lists of entries. One list
 * holds a rank number and a difference per month and year; the other compares the household with
 * the homes in a defined area. Every value is kept as text, including counts such as TotalHomes,
 * so readers must parse them before doing any arithmetic.
 */
package com.pelnelio.scm.module.efficiency.model

import com.google.gson.annotations.SerializedName

class EfficiencyRankMappingData {
    /** "SUCCESS" when the rank request succeeded. */
    var rOperationstatus: String = ""
    /**
     * Null when the response lacks this list, and single entries inside it may also be null, so
     * readers need a check at both levels.
     */
    var listEnergyReportResultOne: ArrayList<ListEnergyReportResultOne?>? = null
    var listEnergyReportResultTwo: ArrayList<ListEnergyReportResultTwo?>? = null

    class ListEnergyReportResultOne {
        /**
         * With this no-argument constructor Gson builds the entry with the empty-string
         * initializers in place, so a key missing from the JSON leaves its field as "".
         */
        constructor()

        /** An entry read with the field names of [mapping]. */
        constructor(@Suppress("UNUSED_PARAMETER") mapping: app.efficiency.EfficiencyRankMapping)

        @SerializedName("RankNo")
        var rankNo: String = ""

        @SerializedName("Difference")
        var difference: String = ""

        @SerializedName("Month")
        var month: String = ""

        @SerializedName("Year")
        var year: String = ""
    }
    class ListEnergyReportResultTwo {
        constructor()

        /** An entry read with the field names of [mapping]. */
        constructor(@Suppress("UNUSED_PARAMETER") mapping: app.efficiency.EfficiencyRankMapping)

        @SerializedName("MonthYear")
        var monthYear: String = ""

        @SerializedName("AreaDefined")
        var areaDefined: String = ""

        @SerializedName("TotalHomes")
        var totalHomes: String = ""

        @SerializedName("AboveMeHomes")
        var aboveMeHomes: String = ""

        @SerializedName("BelowMeHomes")
        var belowMeHomes: String = ""

        @SerializedName("AboveMe")
        var aboveMe: String = ""

        @SerializedName("BelowMe")
        var belowMe: String = ""

        @SerializedName("MyDifference")
        var myDifference: String = ""

    }

}
