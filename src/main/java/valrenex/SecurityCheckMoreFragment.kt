/*
 * Turns the navigation arguments into the texts and button style of a composed screen, then hands
 * the button click to a permission settings navigator with the fragment's context.
 */
package valrenex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.resources.ids.StringIds
import app.screen.composeIntoFragment
import app.valrenex.view.SecurityCheckMoreScreen
import com.solvevia.banking.base.util.permission.model.PermissionStatus
import com.solvevia.banking.screens.home.valrenex.model.SecurityCheckType
import org.koin.android.ext.android.inject
import permissionsettings.PermissionSettingsNavigator

/**
 * The learn-more page of one security check of the consent screen: what the check does, and a
 * button to the app's permission settings, where its permission is granted or taken back.
 */
internal class SecurityCheckMoreFragment : BaseNavigationFragment() {

    /**
     * Read lazily from the fragment's arguments the first time the composed content touches it.
     */
    private val args: SecurityCheckMoreFragmentArgs by navArgs()
    private val permissionSettingsNavigator: PermissionSettingsNavigator by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = composeIntoFragment {
        // Every type other than SHARE_LOCATION gets the check-activity texts.
        val location = args.type == SecurityCheckType.SHARE_LOCATION
        // isPrimary is true for every status except PERMISSION_GRANTED; for example, the default
        // PERMISSION_NEEDED gives a primary button. requireContext runs only when the button is
        // clicked.
        SecurityCheckMoreScreen(
            titleRes = if (location) StringIds.shareLocationTitle else StringIds.checkActivityTitle,
            infoTextRes = if (location) StringIds.shareLocationInfo else StringIds.checkActivityInfo,
            infoButtonRes = StringIds.permissionSettings,
            isPrimary = args.permissionStatus != PermissionStatus.PERMISSION_GRANTED,
            onButtonClick = { permissionSettingsNavigator.navigateToPermissionSettings(requireContext()) },
            onToolbarNavigateBack = ::onToolbarNavigateBack,
        )
    }
}
