/*
 * Sets FLAG_SECURE so the window's content is excluded from screenshots.
 */
package app.fragment

import android.view.Window
import android.view.WindowManager

fun Window.makeSecure() {
    setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
}
