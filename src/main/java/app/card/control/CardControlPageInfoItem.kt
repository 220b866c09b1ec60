package app.card.control

/**
 * The information boxes of the card control page.
 */
sealed interface CardControlPageInfoItem : CardControlPageItem {
    data object Activation : CardControlPageInfoItem
    data object Unblock : CardControlPageInfoItem
    data object CardReplaced : CardControlPageInfoItem
    data object JointAccount : CardControlPageInfoItem
}
