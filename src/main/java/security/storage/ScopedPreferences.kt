package security.storage

import android.content.Context

import com.google.gson.Gson

import androidx.compose.runtime.internal.StabilityInferred as z_2

/**
 * Class that holds the app's shared preferences of a scope.
 *
 * @param context app's context required to get the shared preferences
 * @param gson used to convert objects to JSON and vice-versa
 * @param scope used to scope the preferences
 */
@z_2(parameters = 0)
class ScopedPreferences(
    context: Context,
    private val gson: Gson,
    scope: String = "APP",
) {
    /**
     * This prefix differs from the encrypted file prefix, so the plain and encrypted stores never
     * share a file.
     */
    private val preferencesName = "BankingAppSharedPreferences-$scope"
    /**
     * MODE_PRIVATE limits the file to this app. It is opened once, when the class is constructed.
     */
    private val sharedPreferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
}
