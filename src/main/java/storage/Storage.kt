package storage

import android.content.Context

/**
 * Deletes the preferences that ScopedPreferences keeps for [scope].
 */
fun clearStorage(context: Context, scope: String) {
    context.deleteSharedPreferences("BankingAppSharedPreferences-$scope")
}
