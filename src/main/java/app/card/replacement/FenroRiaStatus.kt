package app.card.replacement

/**
 * It is serialized by name inside FenroRiaDTO, so renaming a constant breaks reading
 * earlier serialized instances.
 */
enum class FenroRiaStatus {
    SUCCESS,
    ERROR,
    ALREADY_ORDERED
}
