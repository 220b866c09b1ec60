/*
 * Names the kinds of list rows and turns a stored ordinal back into its constant.
 */
package ui.widget

enum class ListItemType {
    NAVIGATION,
    NAVIGATION_EXT,
    ACTION,
    ACTION_BOLD,
    SWITCH,
    LEGAL;

    companion object {
        /**
         * Compares against each ordinal, so 0 gives NAVIGATION and 5 gives LEGAL; any other value
         * throws IllegalStateException.
         */
        fun fromOrdinal(value: Int): ListItemType {
            return when (value) {
                NAVIGATION.ordinal -> NAVIGATION
                NAVIGATION_EXT.ordinal -> NAVIGATION_EXT
                ACTION.ordinal -> ACTION
                ACTION_BOLD.ordinal -> ACTION_BOLD
                SWITCH.ordinal -> SWITCH
                LEGAL.ordinal -> LEGAL
                else -> error("Unknown mode $value")
            }
        }
    }
}
