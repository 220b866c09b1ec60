/*
 * Shows the onboarding intro inside the app theme and, on Android 13 and later, asks for the
 * post-notifications permission as soon as the activity is created. When the intro reports that it
 * is finished, the intro-seen flag is stored before the navigator moves on, so the flag is already
 * saved when the next screen starts. The notification setting is switched on before the system
 * prompt appears. The result callback then overwrites it with the user's answer.
 */
package com.solvevia.banking.intro.screens

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import com.solvevia.banking.base.navigation.Navigator
import com.solvevia.banking.base.util.permission.model.PermissionStatus
import core.BaseActivity
import notifications.NotificationSettings
import notifications.NotificationType
import onboarding.IntroScreen
import org.koin.android.ext.android.inject
import permissions.PermissionChecker
import settings.SettingKey
import settings.SettingsStore
import theme.ThemeWrapper
import com.solvevia.banking.intro.screens.SdkVersionProvider

class IntroActivity : BaseActivity() {

    private val settingsStore: SettingsStore by inject()
    private val navigator: Navigator by inject()
    private val sdkVersionProvider: SdkVersionProvider by inject()
    private val permissionChecker: PermissionChecker by inject()
    private val notificationSettings: NotificationSettings by inject()

    private fun notifyIntroScreenSeen() {
        settingsStore.setBoolean(SettingKey.INTRO_SCREEN_SEEN.key(), true)
        navigator.navigate(this)
    }

    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    private fun checkNotificationsPermission() {
        // Ask for the notification permission if it is still needed
        if (sdkVersionProvider.isAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            // Only PERMISSION_NEEDED leads to a prompt; any other status leaves the notification
            // setting untouched.
            val permissionStatus = permissionChecker.check(
                permission = Manifest.permission.POST_NOTIFICATIONS,
                activity = this
            )
            when (permissionStatus) {
                PermissionStatus.PERMISSION_NEEDED -> {
                    notificationSettings.enable(NotificationType.REMOTE_PUSH.create())
                    notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
                else -> Unit
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ThemeWrapper {
                IntroScreen(onFinish = { notifyIntroScreenSeen() })
            }
        }

        checkNotificationsPermission()
    }

    /**
     * This is registered as a property initializer so it exists before the activity is started,
     * which the Activity Result API requires. The callback's boolean is the grant result, so a
     * refusal turns notifications off again.
     */
    private val notificationPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isAllowed -> notificationSettings.setEnabled(isAllowed) }
}
