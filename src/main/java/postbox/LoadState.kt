package postbox

/**
 * Represents the UI state of the screen
 */
sealed class LoadState {
    /**
     * States carry no payload; loaded content must be held outside this class.
     */
    data object Loading : LoadState()

    data object Success : LoadState()

    data object Error : LoadState()
}
