package app.network3

import ui.state.EventState.EventStateTriggered

// True only while the "connected again" event is triggered with a true value.
val NetworkViewState.isConnectedAgainTriggered: Boolean
    get() = (isConnectedAgain as? EventStateTriggered<Boolean>)?.value ?: false
