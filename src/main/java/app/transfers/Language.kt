package app.transfers

/**
 * fromCode matches codes exactly, so "EN" falls back to DE.
 */
enum class Language(val code: String) {
    EN("en"),
    DE("de");

    companion object {
        // Unknown codes fall back to German.
        fun fromCode(value: String): Language = entries.firstOrNull { it.code == value } ?: DE
    }
}
