package renbetec.menu

/** An item of the digital agent's top bar. */
sealed interface MenuItem

/** The top bar items of the digital agent's screen. */
object MenuItemType {
    /** The overflow button, which opens and closes the agent's menu. */
    data object Overflow : MenuItem
}
