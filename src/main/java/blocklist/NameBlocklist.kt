package blocklist

/**
 * Recipient names that a transfer may not be made out to. A name is blocked when it equals a
 * listed name, ignoring case and surrounding or repeated blanks.
 */
class NameBlocklist(names: Collection<String>) {

    private val blocked: Set<String> = names.map { it.normalized() }.toSet()

    fun isBlocked(name: String): Boolean = name.normalized() in blocked

    private fun String.normalized() = trim().replace(Regex("\\s+"), " ").lowercase()

    companion object {
        private val current = NameBlocklist(emptyList())

        /** The list in force; the app ships none, so no name is blocked. */
        fun current(): NameBlocklist = current
    }
}
