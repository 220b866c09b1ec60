package app.user

/**
 * Every field has a default, so User() is a nameless, unenrolled user with no forced password
 * change.
 */
data class User(
    val name: String? = null, //the Username
    val isEnrolled: Boolean = false,
    val passwordChangeRequired: Boolean = false,
    val isSobsaActivated: Boolean = false,
    val isSobsaConfirmed: Boolean = false,
) {
    /** No user has logged in on this device yet. */
    val isFirstLogin: Boolean get() = name == null
}
