/*
 * Shows a consent screen for security checks and keeps two view model flags in step with the
 * location and phone-state permissions: location drives setSharingEnabled and phone state drives
 * setEnabled. The flags are set from the current permission status on each start, and set to true
 * again when a system permission request returns granted. The composed screen sends grant,
 * learn-more, link and back actions to this fragment. A grant click checks the permission's status
 * and then tracks it, asks the system, or opens the permission settings.
 */
package com.solvevia.banking.profile.screens.valrenex

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseNavigationFragment
import com.solvevia.banking.base.util.permission.model.PermissionStatus
import com.solvevia.banking.screens.home.valrenex.model.SecurityCheckType
import app.customtabs.CustomTabsLauncher
import app.valrenex.view.SecurityCheckConsentScreen
import valrenex.SecurityCheckViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.PermissionChecker
import permissionsettings.PermissionSettingsNavigator
import app.screen.composeIntoFragment
import app.tracking8.Tracker
import app.tracking8.TrackingKey

internal class SecurityCheckConsentFragment : BaseNavigationFragment() {

    /**
     * Lazily created by the Koin viewModel delegate; the compose content reads its state and the
     * result callback and onStart write to it.
     */
    val securityCheckViewModel: SecurityCheckViewModel by viewModel()
    private val permissionChecker: PermissionChecker by inject()
    private val customTabsLauncher: CustomTabsLauncher by inject()
    private val permissionSettingsNavigator: PermissionSettingsNavigator by inject()
    private val tracker: Tracker by inject()
    /**
     * Registered as a property initializer so it exists before the fragment is started, as the
     * Activity Result API requires. The callback only ever sets a flag to true; a refused or
     * missing permission leaves the flag unchanged until the next onStart reads the status again.
     */
    private val permissionRequestLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
            securityCheckViewModel.setSharingEnabled(true)
        }
        if (permissions[Manifest.permission.READ_PHONE_STATE] == true) {
            securityCheckViewModel.setEnabled(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = composeIntoFragment {
        SecurityCheckConsentScreen(
            state = securityCheckViewModel.state.collectAsStateWithLifecycle().value,
            onGrantPermissionClick = ::requestPermission,
            onLearnMoreClick = ::navigateToLearnMorePage,
            onLinkClick = ::onLinkClicked,
            onToolbarNavigateBack = ::onToolbarNavigateBack,
        )
    }

    /**
     * Running this on every start picks up permission changes made outside the app, for example in
     * the settings screen opened by requestPermission.
     */
    override fun onStart() {
        super.onStart()
        securityCheckViewModel.setSharingEnabled(permissionChecker.checkPermissionStatus(Manifest.permission.ACCESS_FINE_LOCATION, requireContext(), false) == PermissionStatus.PERMISSION_GRANTED)
        securityCheckViewModel.setEnabled(permissionChecker.checkPermissionStatus(Manifest.permission.READ_PHONE_STATE, requireContext(), false) == PermissionStatus.PERMISSION_GRANTED)
    }

    /**
     * Sends the chosen type together with the current status of the permission it depends on to
     * the more-info destination.
     */
    private fun navigateToLearnMorePage(type: SecurityCheckType) {
        navigate(
            SecurityCheckDestinations
                .toSecurityCheckMoreFragment(
                    type,
                    permissionChecker.checkPermissionStatus(
                        // Location sharing needs the location permission, every other type the phone state one
                        when (type) {
                            SecurityCheckType.SHARE_LOCATION -> Manifest.permission.ACCESS_FINE_LOCATION
                            else -> Manifest.permission.READ_PHONE_STATE
                        },
                        requireContext(),
                        false,
                    ),
                )
        )
    }

    /**
     * linkUrl is a string resource id, so it is resolved to text before being parsed into a URI
     * for the custom tab.
     */
    private fun onLinkClicked(@StringRes linkUrl: Int) {
        customTabsLauncher.launchUrl(requireContext(), Uri.parse(getString(linkUrl)))
    }

    /**
     * Uses the two-argument check, unlike onStart and navigateToLearnMorePage, which pass false as
     * a third argument. Any permission other than the two handled below still reaches the launcher
     * or settings branches, but no tracking event fires for it.
     */
    private fun requestPermission(permission: String) {
        when (permissionChecker.checkPermissionStatus(permission, requireContext())) {
            // Already granted: only a tracking event is sent, and the flags are left to onStart.
            PermissionStatus.PERMISSION_GRANTED -> {
                when (permission) {
                    Manifest.permission.ACCESS_FINE_LOCATION -> {
                        tracker.track(TrackingKey.locationPermissionGiven)
                    }
                    Manifest.permission.READ_PHONE_STATE -> {
                        tracker.track(TrackingKey.imeiPermissionGiven)
                    }
                }
            }
            PermissionStatus.PERMISSION_NEEDED -> {
                permissionRequestLauncher.launch(arrayOf(permission))
            }
            // A denied permission is requested again and also tracked as revoked.
            PermissionStatus.PERMISSION_DENIED -> {
                permissionRequestLauncher.launch(arrayOf(permission))
                when (permission) {
                    Manifest.permission.ACCESS_FINE_LOCATION -> {
                        tracker.track(TrackingKey.locationPermissionRevoked)
                    }
                    Manifest.permission.READ_PHONE_STATE -> {
                        tracker.track(TrackingKey.imeiPermissionRevoked)
                    }
                }
            }
            // With never-ask set the system dialog would not appear, so the user is sent to the
            // settings screen instead.
            PermissionStatus.PERMISSION_DENIED_WITH_NEVER_ASK -> {
                permissionSettingsNavigator.navigateToPermissionSettings(requireContext())
            }
        }
    }
}
