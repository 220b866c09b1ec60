package com.solvevia.banking.customerdetails.domain

/**
 * How a country's name is shown: plain, or followed by its calling code for phone numbers.
 */
enum class CountryNameFormat {
    DEFAULT,
    PHONE_NUMBER,
}
