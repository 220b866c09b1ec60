package postbox

/**
 * Actions for marking items as read or unread.
 */
sealed class MarkAction {
    /**
     * Neither action holds data; the items to mark are passed separately.
     */
    data object MarkAsRead : MarkAction()

    data object MarkAsUnread : MarkAction()
}
