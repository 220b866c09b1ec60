/*
 * Actions the intro screen emits: a notification permission result and completion.
 */
package intro

sealed interface IntroAction {
    data class OnNotificationPermissionStatusChanged(val isGranted: Boolean) : IntroAction
    data object OnIntroCompleted : IntroAction
}
