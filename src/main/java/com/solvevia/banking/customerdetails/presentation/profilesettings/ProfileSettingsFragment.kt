/*
 * Hosts the Compose profile settings screen and turns item clicks into navigation and tracking.
 * Clicks go from the screen to viewModel.onItemClicked, come back as events on viewModel.events,
 * and are routed by handleAction. Edit actions open an in-app change screen for each settings
 * type. SSO actions log a tracking key and open a web view with the item's URL. Once views are
 * ready, the fragment also listens for a phone change result, then shows a success message and
 * reloads the settings, or shows the error.
 */
package com.solvevia.banking.customerdetails.presentation.profilesettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.profile.tracking.ProfileTrackingKey
import app.profile.tracking.ProfileTracker
import app.screen.composeIntoFragment
import app.settings2.ProfileSettingsItem
import app.text3.resolveString
import com.solvevia.banking.api.selfservice.domain.ProcessStatus
import com.solvevia.banking.customerdetails.domain.PhoneChangeApiResult
import com.solvevia.banking.customerdetails.domain.SettingsTypeData
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources2.StringIds
import resources2.ViewIds

@Suppress("TooManyFunctions")
class ProfileSettingsFragment : BaseNavigationFragment() {

    /**
     * Provided by Koin. Its state is rendered by the screen and its events are handled in
     * onEventReceived.
     */
    val viewModel: ProfileSettingsViewModel by viewModel()
    private val tracker: ProfileTracker by inject()

    /**
     * Because this when is an expression, it must be exhaustive, so these two branches cover every
     * ProfileSettingsAction.
     */
    private fun handleAction(action: ProfileSettingsItem.ProfileSettingsAction) = when (action) {
        is ProfileSettingsItem.ProfileSettingsAction.EditAction -> openSettings(action.settingsTypeData)
        is ProfileSettingsItem.ProfileSettingsAction.SsoAction -> trackAndNavigate(action)
    }

    private fun openSettings(settingsTypeData: SettingsTypeData) {
        // Tax information ignores the item's data and always starts from
        // TaxInformationUpdateContext.Default(null). Employment opens selraLorFragment, the entry
        // the employment option picker writes its result back to. Any other type, such as an
        // SSO-only one, throws IllegalStateException.
        when (settingsTypeData) {
            is SettingsTypeData.Mobile ->
                navigate(ProfileSettingsDirections.toChangeMobileNumberFragment(settingsTypeData))
            is SettingsTypeData.Landline ->
                navigate(ProfileSettingsDirections.toChangeLandlineNumberFragment(settingsTypeData))
            is SettingsTypeData.Email ->
                navigate(ProfileSettingsDirections.toChangeEmailFragment(settingsTypeData))
            is SettingsTypeData.TaxInformation ->
                navigate(
                    ProfileSettingsDirections.toTaxInformationFragment(
                        TaxInformationUpdateContext.Default(null)
                    )
                )
            is SettingsTypeData.Employment -> navigate(
                ProfileSettingsDirections.toSelraLorFragment(
                    settingsTypeData.employment
                )
            )
            else -> error("Invalid settings action $settingsTypeData")
        }
    }

    private fun trackAndNavigate(action: ProfileSettingsItem.ProfileSettingsAction.SsoAction) = with(action) {
        // Types without a tracking key throw here, before anything is tracked or navigated.
        val key = when (settingsTypeData) {
            is SettingsTypeData.PersonalDetails -> ProfileTrackingKey.profileSsoClicksName
            is SettingsTypeData.Addresses -> ProfileTrackingKey.profileSsoClicksAddress
            is SettingsTypeData.ExemptionOrders -> ProfileTrackingKey.exemptionOrderClicked
            is SettingsTypeData.AttorneyEditing -> ProfileTrackingKey.powerOfAttorneyEditClicked
            is SettingsTypeData.AttorneyAdding -> ProfileTrackingKey.powerOfAttorneyCreateClicked
            is SettingsTypeData.Nationality -> ProfileTrackingKey.nationalityChangeClicked
            else -> error("Missing tracking for action $action")
        }
        tracker.track(key)
        // The external URL is resolved against this fragment's resources and opened together with
        // the item's SSO method.
        navigate(ProfileSettingsDirections.toWebViewFragment(externalUrl.resolveString(resources), webSsoMethod))
    }

    /**
     * The key string must match the one the phone change flow uses to set its result on
     * phoneChangeResultDestination.
     */
    private fun registerPhoneChangeListener() = observeNavigationResult(
        ViewIds.phoneChangeResultDestination,
        "PHONE_NUMBER_CHANGED"
    ) { result: PhoneChangeApiResult -> onPhoneChangeResult(result) }

    private fun onPhoneChangeResult(result: PhoneChangeApiResult) {
        // On success the settings are reloaded after the message, so the screen shows the new
        // number. A FAILED result with a null error shows nothing, and every other status is
        // ignored.
        when (result.processStatus) {
            ProcessStatus.SUCCESSFUL -> {
                showPhoneChangeMessage(result.isMobile, result.isTaxInformationUpdated)
                viewModel.loadSettings()
            }
            ProcessStatus.FAILED -> result.error?.let(this::showError)
            else -> Unit
        }
    }

    private fun onEventReceived(event: ProfileSettingsViewModel.Event) {
        when (event) {
            is ProfileSettingsViewModel.Event.OnError -> showError(event.throwable)
            is ProfileSettingsViewModel.Event.OnItemClicked -> handleAction(event.action)
        }
    }

    private fun showPhoneChangeMessage(mobile: Boolean, taxInformationUpdated: Boolean) {
        // For example, mobile true with tax updated true gives
        // mobileNumberAndTaxInformationChanged. Mobile false always gives the landline message,
        // whatever the tax flag is.
        val msgRes = if (mobile) {
            if (taxInformationUpdated) StringIds.mobileNumberAndTaxInformationChanged else StringIds.mobileNumberChanged
        } else StringIds.landlineNumberChanged
        showSuccess(getString(msgRes))
    }

    /**
     * Clicks only lead anywhere once this has run, because onItemClicked results reach
     * handleAction only through the events stream observed here.
     */
    override fun onPostViewsReady() {
        observeNonNull(viewModel.events, ::onEventReceived)
        registerPhoneChangeListener()
    }

    override fun initViews() {
        // Records one view event each time the base class calls initViews.
        tracker.track(ProfileTrackingKey.profileSettingsViewed)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeIntoFragment {
            // Collection only runs while the lifecycle is at least STARTED, and each new state
            // recomposes the screen.
            val currentState by viewModel.state.collectAsStateWithLifecycle()
            ProfileSettingsScreen(
                uiState = currentState,
                onToolbarNavigateBack = ::onToolbarNavigateBack,
                onItemClicked = viewModel::onItemClicked
            )
        }

}
