/*
 * Uses the same hosting pattern as the first host activity, but puts PinAuthScreen into the
 * fragment container of the shared host layout.
 */
package com.fenbevex.sobsa

import android.os.Bundle
import app.auth.BaseBackHandlingActivity
import app.auth.LayoutIds
import app.auth.PinAuthScreen
import app.auth.ViewIds
import compose.Keep2

@Keep2
class SecondHostActivity : BaseBackHandlingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityHost)
        // Skipped after recreation, because the restored fragment is already in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(ViewIds.fragmentContainer, PinAuthScreen())
                .commit()
        }
    }
}
