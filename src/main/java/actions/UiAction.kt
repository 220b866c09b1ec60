package actions

/**
 * Marks what a screen sends to its view model when the user does something.
 */
interface UiAction
