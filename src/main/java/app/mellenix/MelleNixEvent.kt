/*
 * Events the registration screen emits: a continue click, or a tapped link carrying its Uri.
 */
package app.mellenix

import android.net.Uri

sealed interface MelleNixEvent {

    data object OnContinueClicked : MelleNixEvent

    data class OnLinkTextClicked(
        val link: Uri,
    ) : MelleNixEvent
}
