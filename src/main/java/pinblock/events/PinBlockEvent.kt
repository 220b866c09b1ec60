/*
 * Two events: a reset-pin click, and cooldown completion flagging whether a password change is
 * required.
 */
package pinblock.events

sealed interface PinBlockEvent {
    data object OnResetPinClicked : PinBlockEvent
    data class OnBlockCoolDownCompleted(val isPasswordChangeRequired: Boolean) : PinBlockEvent
}
