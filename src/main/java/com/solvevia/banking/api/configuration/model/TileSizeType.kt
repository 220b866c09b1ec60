package com.solvevia.banking.api.configuration.model

/**
 * The size of a product's tile; the API receives the constant's name.
 */
enum class TileSizeType {
    SMALL,
    LARGE
}
