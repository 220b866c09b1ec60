/*
 * Creates the push messaging service under Robolectric and hands it a remote message whose data
 * holds only the "SOBSA" key. The test checks that the service posts one notification with the
 * expected channel and title. Koin's global context is stopped after each test so that the next
 * one starts without it.
 */
package com.solvevia.banking.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun webLoginPushShowsItsNotification() {
        val service = Robolectric.buildService(MessagingService::class.java).create().get()

        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("SOBSA", "login-request") }))

        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails the test if no notification, or more than one, was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("fenbeVexWebLogin", notification.channelId)
        assertEquals("Confirm your web login", notification.extras.getString(Notification.EXTRA_TITLE))
    }
}
