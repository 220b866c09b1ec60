/*
 * Pairs each feedback state with a string value and can parse such strings back.
 */
package app.elrono

internal enum class FeedbackStatus(val value: String) {
    UPVOTED(value = "upvoted"),
    DOWNVOTED(value = "downvoted"),
    NONE(value = "none"),
    FLAGGED(value = "flagged");

    companion object {
        fun fromValue(value: String?): FeedbackStatus {
            // Matching is exact and case-sensitive, and null or unknown strings yield NONE.
            return entries.find { it.value == value } ?: NONE
        }
    }
}
