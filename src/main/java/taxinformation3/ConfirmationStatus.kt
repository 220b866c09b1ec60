package taxinformation3

/** Whether the customer has confirmed the tax residencies; ERROR marks a save tried without it. */
enum class ConfirmationStatus {
    NOT_CONFIRMED,
    CONFIRMED,
    ERROR,
}
