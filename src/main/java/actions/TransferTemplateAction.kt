package actions

/** What the user chose in a transfer template's options menu. */
enum class TransferTemplateAction {
    EDIT,
    DELETE,
}
