package common

/**
 * Marks an event that a screen's view hands to its view model.
 */
interface UiEvent
