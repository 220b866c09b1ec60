package belletia

import compose.Keep2

/**
 * An action associated with a regulatory update details item.
 */
@Keep2
sealed interface ItemAction {

    /**
     * Each action is a singleton object, so actions compare by identity.
     */
    @Keep2
    object Edit : ItemAction

    @Keep2
    object Confirm : ItemAction

    @Keep2
    object Review : ItemAction

    @Keep2
    object Dismiss : ItemAction

    @Keep2
    object Retry : ItemAction
}
