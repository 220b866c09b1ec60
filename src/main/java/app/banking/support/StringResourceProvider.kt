/*
 * Looks up string resources through a held Context; getFormattedString substitutes its string
 * arguments into the resource's format placeholders.
 */
package app.banking.support

import android.content.Context
import androidx.annotation.StringRes

/**
 * Provide String resources by id
 */
class StringResourceProvider(private val context: Context) {
    fun getString(@StringRes resId: Int): String {
        return context.getString(resId)
    }

    fun getFormattedString(@StringRes resId: Int, vararg params: String): String {
        return context.getString(resId, *params)
    }
}
