package app.di5

import app.config.AppConfig
import com.solvevia.banking.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

/**
 * Returns a new AppConfig on every call; the content service is at the base-URL setting.
 */
internal class FactoryIbProvider : Function2<Scope, LegalUiState, AppConfig> {
    override fun invoke(scope: Scope, params: LegalUiState): AppConfig {
        return AppConfig(cdaUrl = scope.androidContext().getString(R.string.bank_server_base_url))
    }
}
