package app.navigation2

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import com.solvevia.banking.base.navigation.createSlideAnimations
import com.solvevia.banking.base.navigation.navigateToAction

/**
 * Navigation-related helper methods
 */
class NavigationHelper {

    /**
     * Navigate to the destination specified by the [navActionId]
     */
    fun navigate(
        navActionId: Int,
        bundle: Bundle? = null,
        extras: FragmentNavigator.Extras? = null,
        animationBuilder: NavOptions.Builder = createSlideAnimations(),
        navController: NavController,
        isAdded: Boolean
    ) {
        // When isAdded is false the call does nothing, so a callback that arrives after the
        // fragment is detached never reaches the NavController.
        if (isAdded) navController.navigateToAction(
            navActionId,
            bundle,
            extras,
            animationBuilder
        )
    }

    /**
     * Navigate to the destination of the specified [NavDirections]. Refers to the generated directions of the defined navigation action
     */
    fun navigateWithDirections(
        isAdded: Boolean,
        navController: NavController,
        directions: NavDirections,
        animationBuilder: NavOptions.Builder = createSlideAnimations()
    ) = navigate(
        directions.actionId,
        directions.arguments,
        null,
        animationBuilder,
        navController,
        isAdded
    )

    /**
     * Pop the specified navigation actionId from the back stack
     */
    fun popBackStack(
        navActionId: Int,
        navController: NavController,
        isAdded: Boolean,
        isInclusive: Boolean
    ) {
        // Same isAdded guard as navigate. With isInclusive true the entry for navActionId is
        // popped as well; otherwise it stays on top.
        if (isAdded) navController.popBackStack(navActionId, isInclusive)
    }
}
