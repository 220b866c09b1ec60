package adapter

/**
 * Marks a user action that a list row hands to its screen.
 */
interface Action
