package com.solvevia.banking

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import com.solvevia.banking.splash.SplashActivity
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.server.BankServer

/**
 * The program's start as its users see it, with Robolectric as the host: launches the launcher
 * activity (with the deep link of -Ddeeplink, if given) against the stand-in server, follows the
 * activities it starts, and writes what the screen shows to target/screen.png.
 * Run: mvn test -Dtest=StartApp -Ddeeplink=URI
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @After
    fun tearDown() {
        stopKoin()
    }

    /** An activity that finishes while it is created (the splash, after routing) is never shown. */
    private fun open(type: Class<out Activity>, intent: Intent): Activity {
        val controller = Robolectric.buildActivity(type, intent).create()
        if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
        return controller.get()
    }

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val server = BankServer(Uri.parse(context.getString(R.string.bank_server_base_url)).port).start()
        try {
            val intent = Intent(Intent.ACTION_MAIN)
                .setClass(context, SplashActivity::class.java)
            System.getProperty("deeplink")?.takeIf { it.isNotBlank() }?.let { intent.data = Uri.parse(it) }
            var activity: Activity = open(SplashActivity::class.java, intent)
            while (true) {
                val next = shadowOf(activity).nextStartedActivity ?: break
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                activity = open(type, next)
                ShadowLooper.idleMainLooper()
            }
            println("Showing: ${activity.javaClass.name}")
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File("target/screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen: ${file.absolutePath}")
        } finally {
            server.stop()
        }
    }
}
