package app.settings2

import app.text3.Text
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.customerdetails.domain.SettingsTypeData

sealed class ProfileSettingsItem {
    /**
     * Actions a settings row can trigger. SsoAction carries the external URL and SSO method, and
     * EditAction only the settings type.
     */
    sealed class ProfileSettingsAction {

        data class SsoAction(
            val settingsTypeData: SettingsTypeData,
            val externalUrl: Text,
            val webSsoMethod: WebSsoMethod
        ) : ProfileSettingsAction()

        data class EditAction(
            val settingsTypeData: SettingsTypeData
        ) : ProfileSettingsAction()
    }
}
