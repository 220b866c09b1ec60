/*
 * Reads the display density scale factor from a Context's resources.
 */
package app.svg

import android.content.Context

fun density(context: Context): Float = context.resources.displayMetrics.density
