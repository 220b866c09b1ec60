/*
 * Shows an options sheet that lists three login-help choices, each with a title and an icon;
 * tapping one sends that choice's own tracking event and then opens its URL from a string
 * resource. The parent OptionsSheetFragment reads the title and items through the two overrides.
 * Each item's click lambda leads into openLink, which navigates first and then closes the sheet.
 */
package com.solvevia.banking.login.screens.alnenia

import androidx.annotation.StringRes
import com.solvevia.banking.base.navigation.NavigationSource
import com.solvevia.banking.base.navigation.Navigator
import options.OptionItem
import org.koin.android.ext.android.inject
import resources.R
import sheets.OptionsSheetFragment
import tracking.Tracker
import tracking.TrackingEvent

class LoginProblemsFragment : OptionsSheetFragment() {

    private val navigator: Navigator by inject()
    /**
     * This Tracker is used only to send one tracking event before each link opens.
     */
    private val viewModel: Tracker by inject()

    override fun getTitleResId(): Int = R.string.login_problem_title

    override fun getProblemItems(): List<OptionItem> = listOf(
        OptionItem(
            title = R.string.login_problem_first_option,
            icon = R.drawable.login_problem_first_option_icon
        ) {
            openFirstOption()
        },
        OptionItem(
            title = R.string.login_problem_second_option,
            icon = R.drawable.login_problem_second_option_icon
        ) {
            openSecondOption()
        },
        OptionItem(
            title = R.string.login_problem_third_option,
            icon = R.drawable.login_problem_third_option_icon
        ) {
            openThirdOption()
        }
    )

    private fun openFirstOption() {
        viewModel.track(TrackingEvent.loginProblemsFirstOption())
        openLink(R.string.login_problem_first_option_url)
    }

    private fun openSecondOption() {
        viewModel.track(TrackingEvent.loginProblemsSecondOption())
        openLink(R.string.login_problem_second_option_url)
    }

    private fun openThirdOption() {
        viewModel.track(TrackingEvent.loginProblemsThirdOption())
        openLink(R.string.login_problem_third_option_url)
    }

    // Opens the URL stored in the given string resource, then closes this sheet.
    private fun openLink(@StringRes url: Int) {
        // The cast throws ClassCastException if the hosting activity does not implement
        // NavigationSource; getString resolves the URL only when the item is tapped.
        navigator.openUrl(requireActivity() as NavigationSource, getString(url))
        closeScreen()
    }
}
