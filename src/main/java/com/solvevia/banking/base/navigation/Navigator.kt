package com.solvevia.banking.base.navigation

import android.app.Activity
import android.content.Intent

/**
 * Starts the app's two flows: the logged-in home and the logged-out host (login, onboarding).
 */
interface Navigator {

    fun startLoggedInFlow(activity: Activity)

    fun createLoggedOutIntent(): Intent
}
