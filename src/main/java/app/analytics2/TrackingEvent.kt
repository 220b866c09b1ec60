/*
 * Defines the help tracking event keys as KeyHolder instances wrapping a key string; they can only
 * be created inside the companion, because both the factory and the value class are private.
 */
package app.analytics2

import app.tracking2.KeyHolder

/**
 * Keys of the help tracking events.
 */
interface TrackingEvent : KeyHolder {
    companion object {
        private val testItemClicked = create("testItem_clicked")
        val intelligentHelpClicked = create("intelligentHelp_clicked")
        val legacyHelpClicked = create("legacyHelp_clicked")

        private fun create(key: String): TrackingEvent =
            Key(key)
    }

    @JvmInline
    private value class Key(override val key: String) : TrackingEvent
}
