package app.menu

/**
 * The menu entry of menu, under the names the screens use.
 */
typealias MenuItem = menu.MenuItem

typealias MenuItem2 = menu.MenuItem
