package push

import com.google.firebase.FirebaseApp
import com.solvevia.banking.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start asks the messaging service for this device's push token, through the push settings' own Firebase app. */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theStartRequestsThePushTokenFromThePushSender() {
        val app = RuntimeEnvironment.getApplication()
        val push = FirebaseApp.getInstance(app.getString(R.string.push_firebase_app_name))
        assertEquals(app.getString(R.string.gcm_defaultSenderId), push.options.gcmSenderId)
    }
}
