/*
 * Runs the username-and-password login screen. Both fields feed a continue button that is enabled
 * only while neither is blank, and the button passes the two values to the view model's login.
 * LoginState values arrive once from the fragment arguments and then over time from the view
 * model's loginState. handleState sends each one to loading, an error dialog or a navigation.
 * After the inputs are wired up, prepareTransition sets the shared-element entry and then slides
 * the input views in at the logo's first pre-draw. The binding is looked up through the current
 * view, so it works only while that view exists.
 */
package com.solvevia.banking.screens.login.credentials

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.solvevia.banking.R
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.core.analytics.AnalyticsScreen
import com.solvevia.banking.core.analytics.AnalyticsScreenName
import com.solvevia.banking.core.dialog.DialogHelper
import com.solvevia.banking.core.storage.login.credentials.CredentialsStore
import com.solvevia.banking.core.utils.ErrorMessageResolver
import com.solvevia.banking.core.utils.observe
import com.solvevia.banking.databinding.CredentialsLoginFragmentBinding
import com.solvevia.banking.screens.login.LoginState
import com.solvevia.banking.screens.login.registration.RegistrationProblemDialog
import com.solvevia.banking.uilibrary.ui.StyledTextInput
import com.solvevia.banking.uilibrary.ui.dialog.message.MessageDialogBuilder
import com.solvevia.banking.uilibrary.ui.extensions.doOnPreDraw
import com.solvevia.banking.uilibrary.ui.extensions.hideKeyboard
import com.solvevia.banking.uilibrary.ui.extensions.onTextChanged
import com.solvevia.banking.uilibrary.ui.extensions.showKeyboard
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CredentialsLoginFragment : BaseFragment(R.layout.credentials_login_fragment) {

    override val viewModel: CredentialsViewModel by viewModel()
    private val dialogHelper: DialogHelper by inject()
    private val credentialsStore: CredentialsStore by inject()
    /**
     * The binding is created once per view and stored in that view's tags. A recreated view
     * therefore gets a fresh binding, and any access when there is no view throws from
     * requireView.
     */
    private val binding by object : ReadOnlyProperty<Fragment, CredentialsLoginFragmentBinding> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): CredentialsLoginFragmentBinding {
            // the binding is cached as a tag on the fragment's view, keyed by the property name
            val cached = requireView().getTag(property.name.hashCode()) as? CredentialsLoginFragmentBinding
            if (cached != null) {
                return cached
            }
            val created = CredentialsLoginFragmentBinding.bind(requireView())
            requireView().setTag(property.name.hashCode(), created)
            return created
        }
    }

    override fun observeViewModel() {
        // States from the view model pass clearInputs as true, so a failed login empties both
        // fields. The state taken from the arguments passes false and keeps them.
        observe(viewModel.loginState) { loginState -> handleState(loginState, true) }
    }

    override fun analyticsScreen() = AnalyticsScreen(AnalyticsScreenName.LOGIN_CREDENTIALS)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These lambdas read the fields when they are invoked, so each login uses the text as it
        // is at click or editor-action time.
        val getUsername = { binding.credentialsLoginUsername.getText() }
        val getPassword = { binding.credentialsLoginPassword.getText().toString() }

        // handle a login state passed in the arguments
        arguments?.getSerializable(LOGIN_STATE)?.let { state ->
            handleState(state as LoginState, false)
        }
        // the enter transition is started again in runPostponedTransition
        arguments?.getBoolean(FROM_SEAL_ONE_LOGIN_PAGE)?.let {
            postponeEnterTransition()
        }

        // make whole screen clickable to remove keyboard
        binding.root.setOnClickListener {
            view.hideKeyboard()
        }

        with(binding.credentialsLoginUsername) {
            watchInput(this)
            // Prefill username
            if (!credentialsStore.credentials.username.isNullOrEmpty()) {
                // With a stored username filled in, focus and the keyboard move to the password
                // field.
                setText(credentialsStore.credentials.username ?: "")
                binding.credentialsLoginPassword.requestFocus()
                binding.credentialsLoginPassword.showKeyboard()
            }
        }

        with(binding.credentialsLoginPassword) {
            watchInput(this)
            setOnEditorActionListener {
                // The editor action checks the same enabled flag that watchInput keeps, so it
                // never logs in with a blank field.
                if (binding.credentialsLoginContinue.isEnabled) {
                    viewModel.login(getUsername(), getPassword())
                }
            }
        }
        binding.credentialsLoginOpenAccount.setOnClickListener { openAccountLink() }
        binding.credentialsLoginContinue.setOnClickListener { viewModel.login(getUsername(), getPassword()) }
        binding.credentialsLoginRegistrationProblem.setOnClickListener { showRegistrationProblem() }

        prepareTransition()
    }

    /**
     * Idle does nothing. Any LoginState subtype not listed falls into the throwing branch, so a
     * new state needs its own case here.
     */
    private fun handleState(state: LoginState, clearInputs: Boolean) {
        when (state) {
            LoginState.Idle -> Unit
            LoginState.Loading -> showLoading()
            is LoginState.Error -> showError(state, clearInputs)
            is LoginState.Authenticated -> handleAuthenticated(state)
            is LoginState.ForgotPin -> navigateToForgotPin(state)
            LoginState.ForceAppUpdate -> navigateToForceAppUpdate()
            else -> throw IllegalStateException("Unexpected state $state")
        }
    }

    private fun handleAuthenticated(state: LoginState.Authenticated) {
        // Clear stored credentials unless the Seal One login follows
        if (!state.fenbeVex) credentialsStore.clear()
        // If seal one flag is set in authenticated state, navigate there - else restart
        if (state.fenbeVex) {
            navigate(R.id.action_credentials_login_fragment_to_fenbevex_login_fragment)
        } else {
            dialogHelper.restart(screenContext())
        }
    }

    private fun showLoading() {
        val button = binding.credentialsLoginContinue
        view?.hideKeyboard()
        button.setLoading(true)
    }

    private fun showError(state: LoginState.Error, clearInputs: Boolean) {
        view?.hideKeyboard()
        // This turns off the loading indicator set by showLoading, so the button can be used again
        // after the error.
        binding.credentialsLoginContinue.setLoading(false)

        // resolve error state's message id to a message
        MessageDialogBuilder(this).apply {
            // The state's message id is turned into text by ErrorMessageResolver, which uses the
            // fragment's getString for the lookup.
            message(ErrorMessageResolver.resolve(state.messageId, ::getString))
            show()
        }

        if (clearInputs) {
            binding.credentialsLoginUsername.clear()
            binding.credentialsLoginPassword.clear()
        }
    }

    /**
     * The state's cooldownTime is passed to the forgot-pin destination under the key held by
     * COOLDOWN_TIME.
     */
    private fun navigateToForgotPin(state: LoginState.ForgotPin) =
        navigate(
            R.id.action_credentials_login_fragment_to_forgot_pin_fragment,
            bundleOf(COOLDOWN_TIME to state.cooldownTime)
        )

    private fun navigateToForceAppUpdate() =
        navigate(R.id.action_credentials_login_fragment_to_force_app_update_fragment)

    private fun openAccountLink() {
        // The account-opening URL comes from a string resource and is handed to any activity that
        // handles ACTION_VIEW.
        Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(getString(R.string.ext_link_open_account))
        }.also { startActivity(it) }
    }

    private fun prepareTransition() {
        // The shared element uses the platform move transition with the long animation duration,
        // the same duration showFields gives its slide.
        sharedElementEnterTransition =
            TransitionInflater.from(context)
                .inflateTransition(android.R.transition.move).apply {
                    duration =
                        resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                }

        // prepare postponed transition
        binding.credentialsLoginLogo.doOnPreDraw {
            runPostponedTransition()
        }
    }

    private fun runPostponedTransition() {
        // The postponed transition is started on the activity. Only after that are
        // finishEnterTransition and the field reveal run.
        requireActivity().startPostponedEnterTransition()
        finishEnterTransition()
        showFields()
    }

    private fun watchInput(input: StyledTextInput) =
        input.onTextChanged {
            // Both fields are checked on every change. For example, username "u1" with password "
            // " gives isNotBlank false for the password, so the button stays disabled.
            binding.credentialsLoginContinue.isEnabled =
                binding.credentialsLoginUsername.getText().isNotBlank() && binding.credentialsLoginPassword.getText().isNotBlank()
        }

    private fun showRegistrationProblem() =
        RegistrationProblemDialog.newInstance().show(requireActivity().supportFragmentManager, null)

    private fun showFields() {
        val views: List<View> = listOf(
            binding.credentialsLoginUsername,
            binding.credentialsLoginPassword,
            binding.credentialsLoginRegistrationProblem,
            binding.credentialsLoginContinue,
            binding.credentialsLoginOpenAccount
        )

        // The slide targets the views by id, so each view in the list needs an id for its
        // animation to run.
        val slide = Slide(Gravity.BOTTOM).apply {
            duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
            views.forEach { view ->
                addTarget(view.id)
            }
        }

        // beginDelayedTransition has to run before the visibility changes so that the switch to
        // VISIBLE is captured and animated. If the order were reversed, the views would appear
        // without sliding.
        TransitionManager.beginDelayedTransition(binding.root, slide)
        views.forEach { it.visibility = View.VISIBLE }
    }

    companion object {
        /**
         * Argument keys. LOGIN_STATE holds a serializable LoginState that is handled when the view
         * is created. When the arguments are present, the FROM_SEAL_ONE_LOGIN_PAGE lookup is
         * followed by postponing the enter transition.
         */
        const val LOGIN_STATE = "LOGIN_STATE"
        const val FROM_SEAL_ONE_LOGIN_PAGE = "FROM_SEAL_ONE_LOGIN_PAGE"
        private const val COOLDOWN_TIME = "cooldownTime"
    }
}
