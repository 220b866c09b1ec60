/*
 * Hosts the intro flow, passing it the current notification permission status and handling its two
 * actions through the injected permission handler.
 */
package intro.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.permissions.NotificationPermissionHandler
import intro.IntroAction
import org.koin.androidx.compose.koinViewModel

@Composable
fun IntroScreen(
    modifier: Modifier = Modifier,
    onIntroCompleted: () -> Unit,
    notificationPermissionHandler: NotificationPermissionHandler = koinViewModel(),
) {
    val context = LocalContext.current
    // Remembered, so the permission check runs once when the screen enters composition and not on
    // every recomposition.
    val status = remember { notificationPermissionHandler.checkNotificationPermission(context) }

    Intro(
        modifier = modifier,
        permissionStatus = status,
    ) { event ->
        when (event) {
            is IntroAction.OnNotificationPermissionStatusChanged -> {
                notificationPermissionHandler.trackPermissionResult(event.isGranted)
            }

            is IntroAction.OnIntroCompleted -> {
                // The intro is marked as seen before the completion callback runs.
                notificationPermissionHandler.markIntroSeen()
                onIntroCompleted()
            }
        }
    }
}
