/*
 * Confirms that a logout succeeded and routes the continue button. If the credentials store still
 * reports stored credentials, it navigates to a login screen. Otherwise it asks the store to log
 * out through the host activity.
 */
package com.solvevia.banking.screens.login.logout

import android.os.Bundle
import android.view.View
import com.solvevia.banking.R
import com.solvevia.banking.base.data.auth.credentials.CredentialsStore
import com.solvevia.banking.base.navigation.NavigationSource
import com.solvevia.banking.base.ui.BaseFragment
import org.koin.android.ext.android.getKoin

class SuccessfulLogoutFragment : BaseFragment(R.layout.successful_logout_fragment) {
    private val binding by SuccessfulLogoutBindingDelegate(this)
    /**
     * The store is looked up in Koin on the first click, without synchronisation, so it must be
     * read on the main thread only.
     */
    private val credentialsStore by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<CredentialsStore>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.continueButton.setOnClickListener {
            if (credentialsStore.state().hasCredentials) {
                navigateToFenbeVexLogin()
            } else {
                logout()
            }
        }
    }

    private fun navigateToFenbeVexLogin() = navigate(R.id.action_successful_logout_fragment_to_fenbevex_login_fragment)

    private fun logout() {
        // The cast fails if the fragment has no activity or its activity is not a
        // NavigationSource.
        credentialsStore.logout(activity as NavigationSource)
    }
}
