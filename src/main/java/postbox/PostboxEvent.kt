package postbox

/**
 * UI events for the postbox screen.
 */
sealed interface PostboxEvent {
    /** Navigate to the web-based postbox screen. */
    data object NavigateToWebPostbox : PostboxEvent

    /** Open the PDF preview for the given postbox document. */
    data class OpenPdfPreview(val item: PostboxAppItemModel) : PostboxEvent

    /** Show the given error. */
    data class ShowError(val error: Throwable) : PostboxEvent
}
