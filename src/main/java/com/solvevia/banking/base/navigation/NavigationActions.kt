package com.solvevia.banking.base.navigation

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import anim.NavigationAnimations
import app.log.TrackingDispatcher

/**
 * Creates the default [NavOptions.Builder] in which the animations for pop actions are added.
 */
fun createDefaultAnimations() = NavOptions.Builder()
    .setPopEnterAnim(NavigationAnimations.defaultPopEnter)
    .setPopExitAnim(NavigationAnimations.defaultPopExit)

/**
 * Creates the [NavOptions.Builder] containing animations for entering/exiting fragments
 * as well as the animations for pop in/exits.
 */
fun createSlideAnimations() = NavOptions.Builder()
    .setEnterAnim(NavigationAnimations.slideEnter)
    .setExitAnim(NavigationAnimations.slideExit)
    .setPopEnterAnim(NavigationAnimations.slidePopEnter)
    .setPopExitAnim(NavigationAnimations.slidePopExit)

/**
 * Creates the [NavOptions.Builder] containing animations for fade in/out transitions
 * as well as the animations for pop in/exits.
 */
fun createFadeAnimations() = NavOptions.Builder()
    .setEnterAnim(NavigationAnimations.fadeIn)
    .setExitAnim(NavigationAnimations.fadeOut)
    .setPopEnterAnim(NavigationAnimations.fadeIn)
    .setPopExitAnim(NavigationAnimations.fadeOut)

/**
 * Navigates to an action of the current destination, if available.
 *
 * This will use the slide animations unless another NavOptions Builder is provided.
 */
fun NavController.navigateToAction(
    actionId: Int,
    args: Bundle? = null,
    extras: FragmentNavigator.Extras? = null,
    animationBuilder: NavOptions.Builder = createSlideAnimations()
) {
    val currentGraph = currentDestination
    val action = currentGraph?.getAction(actionId)
    val navOptions = action?.navOptions

    // The action's popUpTo and single-top settings are copied onto the animation builder, so
    // custom animations keep the action's back-stack behaviour; both setters return that same
    // builder.
    val builder = if (currentGraph != null && action != null) {
        navOptions?.let {
            animationBuilder.setPopUpTo(it.popUpToId, it.isPopUpToInclusive())
            animationBuilder.setLaunchSingleTop(it.shouldLaunchSingleTop())
        }
        animationBuilder
    } else {
        null
    }

    // This is reached only when there is no current destination or no such action: the error is
    // tracked and nothing is navigated, rather than throwing.
    if (builder == null) {
        TrackingDispatcher.track(
            TrackingDispatcher.ErrorEvent(null, Exception("No action found with id $actionId"))
        )
        return
    }

    // animationBuilder now also holds the copied popUpTo values, so a builder passed in by the
    // caller is changed by this call.
    navigate(
        actionId,
        args,
        animationBuilder.build(),
        extras
    )
}

/**
 * Navigates to an action of the current destination, if available.
 */
fun NavController.navigateToDirections(directions: NavDirections) {
    navigateToAction(directions.actionId, directions.arguments)
}

/**
 * Navigates to the given action, adding it to the current destination first if it is missing.
 *
 * This will use the default animations unless another NavOptions Builder is provided.
 */
@SuppressLint("RestrictedApi")
fun NavController.popBackStackToAction(
    actionId: Int,
    animationBuilder: NavOptions.Builder = createDefaultAnimations()
) {
    // When no current destination is set, this falls back to the last back-stack entry's
    // destination, then to the graph.
    val currentGraph: NavDestination? = currentDestination
        ?: currentBackStack.value.lastOrNull()?.destination ?: graph

    if (currentGraph == null) {
        TrackingDispatcher.track(
            TrackingDispatcher.ErrorEvent(null, Exception("No action found with id $actionId"))
        )
        return
    }

    // The added action points to a destination with the same id, so here actionId must be a
    // destination id; it stays on that destination for later calls.
    if (currentGraph.getAction(actionId) == null) {
        currentGraph.putAction(actionId, actionId)
    }

    val action = currentGraph.getAction(actionId)
    action?.navOptions?.let { navOptions ->
        animationBuilder.setPopUpTo(navOptions.popUpToId, navOptions.isPopUpToInclusive())
        animationBuilder.setLaunchSingleTop(navOptions.shouldLaunchSingleTop())
    }

    navigate(actionId, null, animationBuilder.build())
}
