/*
 * Opens URLs in a Custom Tab styled with the app's primary colors and a back-arrow close icon. The
 * builder is configured once in init from the constructor context, and each launchUrl builds a
 * fresh intent from it, so every launch shares the same styling. When no activity can handle the
 * intent, the failure is reported through TrackingDispatcher instead of propagating to the caller.
 */
package app.customtabs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.design.R
import app.log.TrackingDispatcher

/**
 *  This class provides a custom tab launcher.
 */

class CustomTabsLauncher(private val context: Context) {
  private lateinit var customTabsBuilder: CustomTabsIntent.Builder

  init {
    buildCustomTabsBuilder()
  }

  private fun buildCustomTabsBuilder() {
    val colorScheme = CustomTabColorSchemeParams.Builder()
      .setToolbarColor(context.resources.getColor(R.color.color_primary, null))
      .setSecondaryToolbarColor(context.resources.getColor(R.color.color_primary_container, null))
      .build()
    // The !! makes construction throw NullPointerException if the drawable cannot be resolved.
    val drawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back)!!
    val bitmap = drawable.toBitmap()
    // Build a custom tabs intent.
    customTabsBuilder = CustomTabsIntent.Builder()
      .setShowTitle(false)
      .setUrlBarHidingEnabled(true)
      .setDefaultColorSchemeParams(colorScheme)
      .setCloseButtonIcon(bitmap)
      .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
  }

  fun launchUrl(
    /**
     * Activity context that will be used to start the Intent
     */
    context: Context,
    /**
     * Url intended to be opened
     */
    uri: Uri,
  ) {
    val customTabsIntent: CustomTabsIntent = customTabsBuilder.build()

    // Lets the receiving browser read the URI, which matters when it is a content URI.
    customTabsIntent.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    try {
      customTabsIntent.launchUrl(context, uri)
    } catch (e: ActivityNotFoundException) {
      TrackingDispatcher.track(TrackingDispatcher.ErrorEvent("Uri:$uri", e))
    }
  }
}
