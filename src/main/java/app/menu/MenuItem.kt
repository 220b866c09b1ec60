package app.menu

/**
 * The menu entry of menu, under the name the screens use.
 */
typealias MenuItem = menu.MenuItem
