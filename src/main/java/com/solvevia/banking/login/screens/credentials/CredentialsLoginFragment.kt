/*
 * Runs the credentials login screen. It collects a user name and password, requires a captcha
 * solution before submitting, and passes all three to the shared LoginViewModel. Both the view
 * model's loginState stream and a state passed in under the "loginState" argument go through
 * handleLoginState, which maps each state to a loading spinner, field errors, dialogs or
 * navigation. The captcha widget is built in onViewCreated, and its completion callback fills
 * captchaSolution, which submitLogin uses and then clears after each attempt. The enter transition
 * is postponed and resumed on the logo's first pre-draw, which also slides the form in and shows
 * any display message.
 */
package com.solvevia.banking.login.screens.credentials

import accounts.NoReferenceAccountViewModel
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.transition.TransitionInflater
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.solvevia.banking.base.ui.BaseFragment
import browser.UrlOpener
import com.solvevia.banking.base.navigation.DeepLinkTarget
import com.solvevia.banking.login.R
import com.solvevia.banking.login.databinding.FragmentCredentialsLoginBinding
import com.solvevia.banking.login.screens.LoginState
import com.solvevia.banking.uilibrary.ui.StyledTextInput
import dialog.DialogBuilder
import extensions.observe
import app.banking.support.viewBinding
import navigation.AppNavigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import textresource.resolve
import tracking.Tracker
import tracking.TrackingEvent
import viewmodel.LoginViewModel
import views.addTextChangedListener
import views.doOnPreDraw
import views.hideKeyboard
import views.showKeyboard

/**
 * Allows the user to enter their online banking credentials (user name, password) in order
 * to start processing login.
 */
class CredentialsLoginFragment : BaseFragment(R.layout.fragment_credentials_login) {
    /**
     * Supplies the stored settings (username, needsPasswordInit) and updateLoginSettings used by
     * this screen.
     */
    private val userSettings by inject<AppNavigator>()
    private val binding by viewBinding(FragmentCredentialsLoginBinding::bind)
    private val tracker: Tracker by inject()
    private val urlOpener: UrlOpener by inject()
    /**
     * Assigned in onViewCreated before any listener that reads it is registered. As a lateinit,
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var friendlyCaptchaWidgetHandle: Di.j_2
    /**
     * Holds the latest solution taken from a "completed" widget event. While it is null,
     * submitLogin refuses to send, and it is reset to null after every login call so each attempt
     * needs a fresh solution.
     */
    private var captchaSolution: String? = null

    val viewModel: LoginViewModel by viewModel()

    override fun observeViewModel() {
        // Live updates pass animateErrors as true, so error states shake the inputs, while a state
        // restored from the arguments is applied without shaking.
        observe(viewModel.loginState) { loginState -> handleLoginState(loginState, true) }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // set up captcha in layout
        friendlyCaptchaWidgetHandle =
            Di.d_2(requireActivity(), "eu").b(get<NoReferenceAccountViewModel>().captchaSiteKey)
        // The widget's view goes into the friendlyCaptcha container, which showFormElements later
        // slides in along with the other form views.
        with(binding) {
            this.friendlyCaptcha.addView(friendlyCaptchaWidgetHandle.b())
        }

        // A state stored under "loginState" is applied once without animation. The cast throws
        // ClassCastException if the stored value is not a LoginState.
        arguments?.let { arguments ->
            arguments.getSerializable("loginState")?.let { loginState ->
                handleLoginState(loginState as LoginState, animateErrors = false)
            }
        }
        arguments?.getBoolean("fromFenbeVexLoginPage")?.let {
            // Paired with startPostponedEnterTransition in runPostponedTransition, which the
            // logo's pre-draw callback triggers.
            postponeEnterTransition()
        }
        binding.rootView.setOnClickListener { view.hideKeyboard() }

        with(binding.loginUsername) {
            inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            // Both inputs share the same watcher, so a change in either field recomputes the
            // button's enabled state from both.
            attachValidationWatcher(this)

            // Prefill the stored username and move the focus to the password
            if (!userSettings.settings.username.isNullOrEmpty()) {
                // The surrounding check already excludes null and empty values, so the elvis
                // fallback only satisfies the nullable type.
                text = userSettings.settings.username ?: ""
                binding.credentialsLoginPassword.requestFocus()
                binding.credentialsLoginPassword.showKeyboard()
            }
        }

        with(binding.credentialsLoginPassword) {
            attachValidationWatcher(this)

            setOnEditorActionListener {
                // The keyboard's editor action submits only when the button is enabled, that is,
                // when both fields are non-blank, so it follows the same validation as a button
                // tap.
                if (binding.loadingButton.isEnabled) {
                    submitLogin()
                }
            }

            addTextChangedListener {
                // Typing in the password field clears an error previously set by showFieldErrors.
                if (binding.credentialsLoginPassword.errorVisible) {
                    binding.credentialsLoginPassword.errorVisible = false
                }
            }
        }

        with(binding) {
            loadingForgotPassword.setOnClickListener { openExternalLink() }
            loadingButton.setOnClickListener { submitLogin() }
            noLoginButton.setOnClickListener { navigateToNextScreen() }
        }

        // Only events whose b() equals "completed" store a solution from a(), and other events
        // leave captchaSolution unchanged. The handlers passed to e, f and g do nothing.
        friendlyCaptchaWidgetHandle.h { event ->
            if (event.b() == "completed") {
                captchaSolution = event.a()
            }
        }
        friendlyCaptchaWidgetHandle.e { _ -> }
        friendlyCaptchaWidgetHandle.f { _ -> }
        friendlyCaptchaWidgetHandle.g { _ -> }
        setupTransitions()
    }

    private fun setupTransitions() {
        val sharedElementTransition = TransitionInflater.from(context).inflateTransition(android.R.transition.move)
        // Uses config_longAnimTime, the same duration as the form slide in showFormElements, so
        // both animations end together.
        sharedElementTransition.duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
        sharedElementEnterTransition = sharedElementTransition

        // Runs just before the logo's first draw, once layout is done, so the shared-element move
        // starts with measured views.
        binding.credentialsLoginLogo.doOnPreDraw(::runPostponedTransition)
    }

    private fun runPostponedTransition() {
        // The pre-draw callback can run after the fragment is detached, and this guard keeps
        // requireActivity from throwing IllegalStateException in that case.
        if (activity != null && isAdded) {
            requireActivity().startPostponedEnterTransition()
            startPostponedEnterTransition()
            showFormElements()
            showDisplayMessage()
        }
    }

    private fun attachValidationWatcher(input: StyledTextInput) {
        input.addTextChangedListener {
            // isBlank counts whitespace-only text as empty. For example, user name "a" with
            // password "   " leaves the button disabled.
            val usernameEmpty = binding.loginUsername.text.isBlank()
            val passwordEmpty = binding.credentialsLoginPassword.text.isBlank()

            binding.loadingButton.isEnabled = !usernameEmpty && !passwordEmpty
        }
    }

    private fun navigateToNextScreen() {
        navigate(CredentialsLoginFragmentDirections.actionCredentialsLoginToNoLogin())
    }

    private fun showDisplayMessage() {
        // The optional "displayMessage" argument is shown as an info dialog after the form has
        // slid in.
        arguments?.getString("displayMessage")?.let { showInfoDialog(it) }
    }

    private fun showFormElements() {
        // provide set of views, which shall be animated
        val animatedViews =
            with(binding) {
                listOf<View>(
                    loginUsername,
                    credentialsLoginPassword,
                    noLoginButton,
                    friendlyCaptcha,
                    loadingButton,
                    loadingForgotPassword,
                )
            }
        // Configure the transition:
        val slideTransition =
            Slide(Gravity.BOTTOM).apply {
                duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                // Targets are matched by view id, so only these views slide and the rest of the
                // root view stays still.
                animatedViews.forEach { view: View ->
                    addTarget(view.id)
                }
            }
        // run the transition and set the actual views to visible
        TransitionManager.beginDelayedTransition(binding.rootView, slideTransition)
        // beginDelayedTransition must come before these visibility changes so that the change to
        // VISIBLE is captured and animated as a slide from the bottom.
        animatedViews.forEach { view: View -> view.visibility = View.VISIBLE }
    }

    private fun handleLoginState(
        loginState: LoginState,
        animateErrors: Boolean,
    ) {
        // Blocked forwards its until value to the cooldown destination, ChangePasswordRequired
        // only shows the general error dialog, and any unlisted subtype throws
        // IllegalStateException through error().
        when (loginState) {
            LoginState.Initial -> Unit

            LoginState.Processing -> showLoading()

            LoginState.UpdateRequired -> showErrorDialogResource(R.id.logged_out_force_update)

            is LoginState.InvalidPassword -> showFieldErrors(animateErrors, loginState.isInvalidMaxLength)

            LoginState.ChangePasswordRequired -> showGeneralError()

            is LoginState.Success -> handleSuccess(loginState)

            is LoginState.Blocked -> showCooldown(loginState)

            is LoginState.Error -> showErrorDialog(loginState, animateErrors)

            else -> error("Unexpected state $loginState")
        }
    }

    private fun submitLogin() {
        // Without a solution, a message is shown and nothing is sent to the view model.
        if (captchaSolution == null) {
            val s1 = getString(R.string.credentials_login_captcha_missing)
            showErrorMessage(s1)
            return
        }
        viewModel.login(
            binding.loginUsername.text,
            binding.credentialsLoginPassword.text,
            captchaSolution,
        )
        // After each login call the widget's d() runs and the stored solution is dropped, so a
        // second tap waits for a new "completed" event.
        friendlyCaptchaWidgetHandle.d()
        captchaSolution = null
    }

    private fun showGeneralError() {
        view?.let { it.hideKeyboard() }
        // Turns off the spinner that showLoading started for the Processing state.
        binding.loadingButton.setLoading(false)
        DialogBuilder
            .Builder(this)
            .message(getString(R.string.credentials_login_general_error))
            .show()
    }

    private fun showAccountLocked() {
        showErrorDialogResource(R.id.action_credentials_login_to_account_locked)
    }

    private fun showFieldErrors(
        animateErrors: Boolean,
        maxLength: Boolean,
    ) {
        view?.let { it.hideKeyboard() }
        binding.loadingButton.setLoading(false)

        binding.credentialsLoginPassword.setError(
            if (!maxLength) {
                resources.getString(R.string.credentials_login_invalid_password)
            } else {
                resources.getString(R.string.credentials_login_password_max_length)
            },
        )
        if (animateErrors) {
            binding.credentialsLoginPassword.shake()
        }
    }

    private fun showCooldown(loginState: LoginState.Blocked) {
        // The blocked-until value travels in the bundle under "cooldownTime".
        showErrorDialogResource(
            R.id.action_credentials_login_to_cooldown,
            bundleOf("cooldownTime" to loginState.until),
        )
    }

    private fun showErrorDialog(
        loginState: LoginState.Error,
        animateErrors: Boolean,
    ) {
        view?.let { it.hideKeyboard() }
        binding.loadingButton.setLoading(false)
        DialogBuilder
            .Builder(this)
            .message(loginState.text.resolve(resources))
            .show()

        // Unlike a password error, which shakes only the password field, a general error shakes
        // both inputs.
        if (animateErrors) {
            binding.loginUsername.shake()
            binding.credentialsLoginPassword.shake()
        }
    }

    private fun showLoading() {
        binding.loadingButton.let { button ->
            view?.let { it.hideKeyboard() }
            button.setLoading(true)
        }
    }

    private fun handleSuccess(loginState: LoginState.Success) {
        // Users who are not enrolled get their login settings updated with true and go home.
        // Enrolled users go to the password-init deep link if needsPasswordInit is set, otherwise
        // to the password setup destination.
        if (!loginState.enrolled) {
            userSettings.updateLoginSettings(this.requireContext(), true)
        }

        if (loginState.enrolled) {
            if (userSettings.settings.needsPasswordInit) {
                navigator.navigateToDeepLink(navController, DeepLinkTarget.PASSWORD_INIT)
            } else {
                showErrorDialogResource(R.id.action_credentials_login_to_password_setup)
            }
        } else {
            navigator.navigateHome(navController)
        }
    }

    private fun openExternalLink() {
        // The click is tracked before the URL from the string resource is opened.
        tracker.track(TrackingEvent.linkClicked())
        urlOpener.open(requireContext(), Uri.parse(getString(R.string.credentials_login_link_url)))
    }

    override fun trackScreenLeave() {
        tracker.track(TrackingEvent.credentialsScreen())
    }

    companion object
}
