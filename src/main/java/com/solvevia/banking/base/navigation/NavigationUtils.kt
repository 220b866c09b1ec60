package com.solvevia.banking.base.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator

/**
 * Navigation with the app's default animations.
 */
object NavigationUtils {

    fun defaultAnimationBuilder(): NavOptions.Builder = createSlideAnimations()

    /**
     * Navigates to [destinationId], a destination or an action of the current destination.
     */
    fun navigate(
        navController: NavController,
        destinationId: Int,
        arguments: Bundle?,
        navigatorExtras: FragmentNavigator.Extras?,
        animationBuilder: NavOptions.Builder,
    ) {
        navController.navigate(destinationId, arguments, animationBuilder.build(), navigatorExtras)
    }
}
