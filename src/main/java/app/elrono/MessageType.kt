/*
 * Three message kinds with their string tags; fromType finds one by exact tag or returns null.
 */
package app.elrono

internal enum class MessageType(
    val type: String
) {
    USER_MESSAGE("user-message"),
    AI_MESSAGE("ai-message"),
    AI_ACTION("ai-action");

    companion object {
        fun fromType(type: String): MessageType? {
            return entries.find { messageType -> messageType.type == type }
        }
    }
}
