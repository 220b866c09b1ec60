package brimedex

/**
 * All the actions (or intents) that the user can make or what can happen in the background.
 */
sealed interface PositionsFilterAction {
    /**
     * This action carries no data. Being a data object, it compares equal to itself and has a
     * readable toString.
     */
    data object Close : PositionsFilterAction
}
