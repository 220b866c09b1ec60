package changepassword.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.screen.composeIntoFragment
import com.solvevia.banking.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the change-password screen. Opened from the onboarding or for a change that the bank
 * requires at a sign-in, the screen has no back button, so the change can't be skipped, and the
 * login follows it; opened from the app settings, it goes back once the password is changed.
 */
class ChangePasswordFragment : BaseNavigationFragment() {

    private val navArgs by navArgs<ChangePasswordFragmentArgs>()

    private val viewModel: ChangePasswordViewModel by viewModel()

    private fun onEvent(event: ChangePasswordEvent) {
        when (event) {
            is ChangePasswordEvent.Success -> {
                showSuccess(getString(R.string.change_password_success_message))
                // The onboarding's change ends it: the sign-in follows, as after an enrolment.
                if (navArgs.fromOnboarding) navigator.redirectToLogin(getNavigationSource()) else navigateBack()
            }
            is ChangePasswordEvent.Error -> showError(event.error)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView =
        composeIntoFragment {
            val state by viewModel.viewState.collectAsStateWithLifecycle()
            LaunchedEffect(Unit) { viewModel.events.collect(::onEvent) }
            ChangePasswordScreen(
                state = state,
                onPasswordInputChange = viewModel::onPasswordInput,
                onRepeatPasswordInputChange = viewModel::onRepeatPasswordInput,
                onContinueButtonClick = viewModel::onContinueClicked,
                onConfirmButtonClick = viewModel::onConfirmClicked,
                onBackClick = if (navArgs.fromOnboarding) null else ::onToolbarNavigateBack,
            )
        }
}
