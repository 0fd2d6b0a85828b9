package callbacks

import java.util.Locale

/** This text with each word's first letter upper case and the rest lower case ("ENERGY usage" -> "Energy Usage"). */
fun String.toCamelCase(): String =
    split(" ").joinToString(" ") { word ->
        word.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }
