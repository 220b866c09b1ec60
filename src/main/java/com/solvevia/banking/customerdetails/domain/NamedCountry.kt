package com.solvevia.banking.customerdetails.domain

import app.text3.Text
import java.io.Serializable

/**
 * A country with its shown name, ISO codes and international calling code (such as "+49").
 */
data class NamedCountry(
    val name: Text,
    val isoAlpha2Code: String,
    val isoAlpha3Code: String,
    val countryCode: String,
) : Serializable {

    val isoCode3: String get() = isoAlpha3Code

    /** The flag emoji: the two letters of the ISO alpha-2 code as regional indicator symbols. */
    val flag: String
        get() = isoAlpha2Code.uppercase().map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")

    fun formattedName(format: CountryNameFormat): Text = when (format) {
        CountryNameFormat.DEFAULT -> name
        CountryNameFormat.PHONE_NUMBER -> Text.Concat(listOf(name, Text.Value(" ($countryCode)")))
    }
}
