/*
 * Coordinates session teardown and the per-user entries kept in PreferenceStorage. Dismissed
 * messages, in-app review data and the current user are read and written through private helpers
 * keyed by PreferenceKey, and each read falls back to a default instance when nothing is stored.
 * The logout paths clear different amounts: logout only drops the token and navigates,
 * clearCurrentUser removes the token and the current-user key, clearUserData and resetUser wipe
 * the store but carry the current user across, and logoutWithNavigation clears everything,
 * schedules deletion of the user's encrypted preferences file and redirects to login.
 */
package security.storage

import android.content.Context

import app.core.CollectorBase as Collector
import app.coreapi.TokenManager
import app.di4.UserIdentifier
import app.dispatch.DispatcherProvider
import app.log.TrackingDispatcher
import app.user.User

import broker.storage.PreferenceKey
import broker.storage.PreferenceStorage

import com.solvevia.banking.base.messages.domain.DismissedMessages
import com.solvevia.banking.base.model.LogoutType
import com.solvevia.banking.base.navigation.DeepLinkRouter
import com.solvevia.banking.base.navigation.DeepLinkSource
import com.solvevia.banking.base.security.storage.model.InAppReview

import androidx.compose.runtime.internal.StabilityInferred as z_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import fenbevex.FenbeVexService

/**
 * Manager class that handles the saving of the current logged in user:
 * - saving, loading and deleting during login, logout flows
 * - saving/loading to shared preferences on demand
 * - managing user specific data when necessary
 */
@z_2(parameters = 0)
class UserManager(
    private val navigator: DeepLinkRouter,
    private val tokenManager: TokenManager,
    private val fenbeVexService: FenbeVexService,
    private val preferenceStore: PreferenceStorage,
    private val dispatcherProvider: DispatcherProvider,
    private val userIdentifier: Lazy<UserIdentifier>,
) {
    /**
     * Kept only in memory on this instance; callers set it and check it through
     * hasInitialPasswordChangeCredentials.
     */
    var initialPasswordChangeData: InitialPasswordChangeData? = null

    fun hasInitialPasswordChangeCredentials(): Boolean {
        // True only when the data exists and both fields hold non-blank text. A null data object
        // makes each isNullOrBlank true, so the result is false; newPassword "abc" with
        // captchaToken " " also gives false.
        return !initialPasswordChangeData?.newPassword.isNullOrBlank() && !initialPasswordChangeData?.captchaToken.isNullOrBlank()
    }

    /**
     * Clears the user after logout
     */
    fun logout(
        source: DeepLinkSource? = null,
        logoutType: LogoutType = LogoutType.DEFAULT,
    ) {
        // This path leaves the preference store, the FenbeVex service and the collector untouched;
        // it only clears the token before navigating with logoutType.
        tokenManager.clearToken()
        source?.onDeepLinkCleared()
        navigator.logout(logoutType)
    }

    fun logoutWithNavigation(
        context: Context,
        source: DeepLinkSource? = null,
        error: Throwable? = null,
        message: String? = null,
    ) {
        // The user name is read before any clearing step runs, and it is passed to
        // deleteUserPreferences below.
        val currentUserName = userIdentifier.value.name
        tokenManager.clearToken()
        fenbeVexService.reset()
        preferenceStore.clear()
        Collector.getInstance().shutdown()
        source?.onDeepLinkCleared()
        // Deletion is only scheduled here, so redirectToLogin runs before the file is removed
        // about 500 ms later.
        deleteUserPreferences(context, currentUserName)

        navigator.redirectToLogin(source, null, error, message)
    }

    fun clearUserData() {
        fenbeVexService.reset()
        // The current user is read before clearing and written back afterwards, so the
        // CURRENT_USER entry survives the wipe; if none was stored, a default User() is saved in
        // its place.
        val user = readCurrentUser()
        preferenceStore.clear()
        saveCurrentUser(user)
    }

    /**
     * Resets the current user, keeping only the stored current user entry.
     *
     * @param context - necessary for deleting the shared preferences
     */
    fun resetUser(context: Context) {
        fenbeVexService.reset()
        deleteUserPreferences(context, userIdentifier.value.name)
        val user = readCurrentUser()
        preferenceStore.clear()
        saveCurrentUser(user)
    }

    /**
     * The device's second factor reports itself blocked (app settings): the session ends.
     */
    fun showError(source: DeepLinkSource?) = logout(source)

    /**
     * Clears the token and the stored current user.
     */
    fun clearCurrentUser(source: DeepLinkSource?) {
        tokenManager.clearToken()
        // Only the CURRENT_USER key is removed; other stored entries remain, and no navigation
        // follows.
        preferenceStore.remove(PreferenceKey.CURRENT_USER.key)
        Collector.getInstance().shutdown()
        source?.onDeepLinkCleared()
    }


    /**
     * The work runs on a new CoroutineScope on the main dispatcher that this class neither keeps
     * nor cancels, so the call returns at once. The file name matches the one EncryptedPreferences
     * builds when its scope is the user name, and any failure is reported to TrackingDispatcher
     * instead of propagating.
     */
    private fun deleteUserPreferences(context: Context, username: String) {
        CoroutineScope(dispatcherProvider.main).launch {
            delay(500)
            try {
                context.deleteSharedPreferences("BankingAppEncryptedSharedPreferences-$username")
            } catch (e: Throwable) {
                TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, e))
            }
        }
    }

    /**
     * Stores the dismissed messages.
     */
    fun setDismissedMessages(value: DismissedMessages) {
        saveDismissedMessages(PreferenceKey.CONTENTFUL_DISMISSED_MESSAGES, value)
    }

    /**
     * Returns the previously dismissed messages.
     */
    fun getDismissedMessages(): DismissedMessages {
        return readDismissedMessages(PreferenceKey.CONTENTFUL_DISMISSED_MESSAGES)
    }

    /**
     * Stores in app review relevant data.
     */
    fun setInAppReview(value: InAppReview) {
        saveInAppReview(value)
    }

    /**
     * Returns in app review relevant data.
     */
    fun getInAppReview(): InAppReview {
        return readInAppReview()
    }

    fun setCurrentUser(value: User) {
        saveCurrentUser(value)
    }

    fun getCurrentUser(): User {
        return readCurrentUser()
    }

    /**
     * Each read helper maps a missing entry to a default-constructed instance, so the public
     * getters never return null.
     */
    private fun readDismissedMessages(key: PreferenceKey): DismissedMessages {
        return preferenceStore.getTypedNow(key.key, DismissedMessages::class.java) ?: DismissedMessages()
    }

    private fun readInAppReview(): InAppReview {
        return preferenceStore.getTypedNow(PreferenceKey.IN_APP_REVIEW.key, InAppReview::class.java)
            ?: InAppReview()
    }

    private fun readCurrentUser(): User {
        return preferenceStore.getTypedNow(PreferenceKey.CURRENT_USER.key, User::class.java) ?: User()
    }

    private fun saveDismissedMessages(key: PreferenceKey, value: DismissedMessages) {
        preferenceStore.putValue(key.key, value)
    }

    private fun saveInAppReview(inAppReview: InAppReview) {
        preferenceStore.putValue(key = PreferenceKey.IN_APP_REVIEW.key, inAppReview)
    }

    private fun saveCurrentUser(user: User) {
        preferenceStore.putValue(key = PreferenceKey.CURRENT_USER.key, user)
    }

    /**
     * Both fields default to null, so InitialPasswordChangeData() counts as lacking credentials.
     */
    @z_2(parameters = 0)
    data class InitialPasswordChangeData(
        val newPassword: String? = null,
        val captchaToken: String? = null
    )

    companion object
}
