package com.solvevia.banking.api.card.model

/**
 * The continents by which countries are grouped.
 */
enum class Continent {
    AFRICA,
    ASIA,
    AUSTRALIA_OCEANIA_ANTARCTICA,
    EUROPE,
    NORTH_AMERICA,
    SOUTH_AMERICA,
    UNKNOWN
}
