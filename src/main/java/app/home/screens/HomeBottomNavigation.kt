/*
 * Builds the home screen's bottom navigation bar and marks the tab for the current screen as
 * selected. HomeBottomNavigation observes the back stack as Compose state, asks
 * getBottomBarNavItems for the tabs, copies each with its selected flag, and hands them to
 * StellaNavigationBar. Tab clicks go straight to the caller's callback as nav ids.
 */
package app.home.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.resources.IconResources
import app.resources.NavIds
import app.resources.NotificationStrings
import app.theme.Theme
import app.theme.iconFifteen
import app.theme.iconNine
import app.theme.iconTwo
import bottombar.BottomBarNavItem
import bottombar.StellaNavigationBar
import ui2.StellaCompatibilityTheme

@Composable
fun HomeBottomNavigation(
	modifier: Modifier = Modifier,
	featureToggle: FeatureFlags,
	onNavIdClick: (Int) -> Unit,
	navController: NavController,
) {
	// Collecting the back stack as state makes every navigation recompose the bar, so the
	// selection follows the current screen.
	val navEntry by navController.currentBackStackEntryAsState()
	// Before any entry exists this is null, and then no tab is selected.
	val selectedDest = navEntry?.destination
	StellaCompatibilityTheme {
		StellaNavigationBar(
			modifier = modifier,
			// An item is selected when the parent graph of the current destination carries its nav id
			items = getBottomBarNavItems(featureToggle).map { it.copy(selected = selectedDest?.parent?.id == it.navId) },
			onNavIdClick = onNavIdClick,
		)
	}
}

/**
 * Tabs keep a fixed order. With the products flag off, four tabs are returned; with it on, five
 * are returned and the conditional tab sits fourth.
 */
@Composable
private fun getBottomBarNavItems(featureToggle: FeatureFlags): List<BottomBarNavItem> {
	val list = mutableListOf<BottomBarNavItem>()

	list.add(
		BottomBarNavItem(
			navId = NavIds.FIRST,
			labelResId = NotificationStrings.FIRST,
			iconResId = Theme.icons.iconNine().drawableId,
		)
	)
	list.add(
		BottomBarNavItem(
			navId = NavIds.SECOND,
			labelResId = NotificationStrings.SECOND,
			iconResId = Theme.icons.iconTwo().drawableId,
		)
	)
	list.add(
		BottomBarNavItem(
			navId = NavIds.THIRD,
			labelResId = NotificationStrings.THIRD,
			iconResId = Theme.icons.iconFifteen().drawableId,
		)
	)

	if (featureToggle.isEnabled(FeatureToggle.PRODUCTS_TAB)) {
		list.add(
			BottomBarNavItem(
				navId = NavIds.FOURTH,
				labelResId = NotificationStrings.FOURTH,
				iconResId = IconResources.FOURTH,
			)
		)
	}

	list.add(
		BottomBarNavItem(
			navId = NavIds.FIFTH,
			labelResId = NotificationStrings.FIFTH,
			iconResId = IconResources.FIFTH,
		)
	)
	// A read-only copy is returned, so callers cannot add tabs to the list.
	return list.toList()
}
