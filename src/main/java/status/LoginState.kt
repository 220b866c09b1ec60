package status

/**
 * The second-factor module's login (a confirmation on this device) as it runs.
 */
enum class LoginState {
    WILL_START,
    SUCCESS,
    CANCELED,
    FAILED,
    BLOCKED,
}
