/*
 * Profile menu screen. The view model's state either fills the adapter with ProfileItem rows or
 * shows an error dialog. Row taps come back through ItemClickHandler to onItemClick. It maps each
 * action to in-app navigation, an external activity, a custom tab or logout, and passes any action
 * it does not list back to the view model. Several branches record an analytics event before they
 * leave the screen. The injected providers supply the feedback data, the privacy document, the
 * custom tab builder and the logout.
 */
package com.solvevia.banking.screens.home.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import auth.LogoutReason
import com.solvevia.banking.R
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.base.ProfileViewState
import app.banking.support.viewBinding
import com.solvevia.banking.databinding.ProfileFragmentBinding
import com.solvevia.banking.screens.home.profile.model.ProfileItem
import dialog.ErrorDialog
import com.solvevia.banking.screens.home.profile.FeedbackDataProvider
import navigation.navigateTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import recycler.BaseViewHolder
import recycler.ModelAdapter
import com.solvevia.banking.screens.home.profile.LogoutProvider
import tracking.AnalyticsEvent
import tracking.AnalyticsEventType
import com.solvevia.banking.screens.home.profile.CustomTabsProvider
import com.solvevia.banking.screens.home.profile.LegalDocumentProvider
import util.FeedbackUtils
import util.mapError

class ProfileFragment : BaseFragment(R.layout.profile_fragment) {
    private val binding by viewBinding(ViewBinder, AdapterReleaser)
    override val viewModel by viewModel<ProfileViewModel>()
    /**
     * This adapter is built with the fragment, not with the view. Its click handler holds this
     * fragment so that row taps reach the private onItemClick.
     */
    private val adapter = ModelAdapter<ProfileItem, BaseViewHolder>(ProfileItemFactory(), ItemClickHandler(this))
    private val customTabsProvider by inject<CustomTabsProvider>()
    private val feedbackDataProvider by inject<FeedbackDataProvider>()
    private val legalDocumentProvider by inject<LegalDocumentProvider>()
    private val logoutProvider by inject<LogoutProvider>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.adapter = adapter
        // The observer is bound to viewLifecycleOwner, so no state reaches the binding after the
        // view is destroyed.
        viewModel.state().observe(viewLifecycleOwner) { state ->
            when (state) {
                is ProfileViewState.Items -> adapter.setItems(state.items)
                is ProfileViewState.Error -> showError(state.error)
            }
        }
    }

    /**
     * A function class that holds the fragment and forwards each clicked item to onItemClick.
     */
    private class ItemClickHandler(private val fragment: ProfileFragment) : (ProfileItem) -> Unit {
        override fun invoke(item: ProfileItem) = fragment.onItemClick(item)
    }

    private fun onItemClick(item: ProfileItem) {
        // None does nothing. The listed actions are handled here, and every other action goes to
        // viewModel.onAction.
        when (item.action) {
            ProfileItem.Action.None -> Unit
            ProfileItem.Action.ProfileSettings -> openProfileSettings()
            ProfileItem.Action.AppSettings -> openAppSettings()
            ProfileItem.Action.Faq -> openFaq()
            ProfileItem.Action.Feedback -> sendFeedback()
            ProfileItem.Action.LegalAppAnalytics -> openLegalAnalytics()
            ProfileItem.Action.LegalOpenSource -> openOpenSourceLicenses()
            // The privacy document can be missing. When getLegalDocument returns null, nothing is
            // tracked and nothing is opened.
            ProfileItem.Action.Privacy -> legalDocumentProvider.getLegalDocument("Data Privacy.html")?.let {
                openLegalLink(AnalyticsEventType.DATA_PRIVACY_CLICKED, it)
            }
            // The terms, imprint and referral links are parsed from string resources and take the
            // same tracked custom tab path as the privacy document.
            ProfileItem.Action.LegalTermsOfUse -> openLegalLink(AnalyticsEventType.LEGAL_TERMS_CLICKED, Uri.parse(getString(R.string.ext_link_terms_of_use)))
            ProfileItem.Action.Imprint -> openLegalLink(AnalyticsEventType.IMPRINT_CLICKED, Uri.parse(getString(R.string.ext_link_imprint)))
            ProfileItem.Action.ReferralProgram -> openLegalLink(AnalyticsEventType.REFERRAL_PROGRAM_CLICKED, Uri.parse(getString(R.string.ext_link_referral_program)))
            ProfileItem.Action.Logout -> logout()
            else -> viewModel.onAction(item.action)
        }
    }

    private fun openProfileSettings() {
        navigate(ProfileNavigation.profileSettings())
    }

    /**
     * Opens the app settings
     */
    private fun openAppSettings() {
        analytics().track(AnalyticsEvent(AnalyticsEventType.APP_SETTINGS_CLICKED))
        navigate(ProfileNavigation.appSettings())
    }

    /**
     * Opens the FAQ
     */
    private fun openFaq() {
        navigate(ProfileNavigation.faq())
    }

    /**
     * Starts an activity for sending feedback
     */
    private fun sendFeedback() {
        // The subject and title come from resources and the data from feedbackDataProvider. The
        // intent that FeedbackUtils builds is started unchanged.
        startActivity(
            FeedbackUtils.createIntent(
                getString(R.string.feedback_subject_text),
                getString(R.string.more_feedbackCell_title),
                feedbackDataProvider.data()
            )
        )
    }

    /**
     * Opens the analytics consent screen in app settings mode
     */
    private fun openLegalAnalytics() {
        analytics().track(AnalyticsEvent(AnalyticsEventType.LEGAL_APP_ANALYTICS))
        // Navigates by destination id and sets APP_SETTINGS to true in the arguments. The
        // analytics event is tracked first.
        navigator().navigateTo(
            R.id.to_analytics_consent_fragment,
            bundleOf("APP_SETTINGS" to true),
            navController = findNavController(),
            source = x0()
        )
    }

    /**
     * Opens a list of licences for the app
     */
    private fun openOpenSourceLicenses() {
        analytics().track(AnalyticsEvent(AnalyticsEventType.LEGAL_OPEN_SOURCE_LICENSES_CLICKED))
        navigate(ProfileNavigation.openSourceLicenses())
    }

    /**
     * Opens the uri in a custom tab
     */
    private fun openLegalLink(eventType: AnalyticsEventType, uri: Uri) {
        // requireContext throws when the fragment is not attached to a context.
        openUri(requireContext(), uri, AnalyticsEvent(eventType))
    }

    private fun openUri(context: Context, uri: Uri, event: AnalyticsEvent) {
        // The event is tracked before the tab is built, so it is recorded even if the launch below
        // fails.
        analytics().track(event)
        val customTabsIntent = customTabsProvider.builder().build()
        // Asks the system to give the app that handles the tab read access to the URI.
        customTabsIntent.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        customTabsIntent.launchUrl(context, uri)
    }

    private fun logout() {
        analytics().track(AnalyticsEvent(AnalyticsEventType.LOGOUT_CLICKED))
        // Logout is tracked first, then handed to logoutProvider with the host activity and the
        // manual logout reason.
        logoutProvider.logout(activity = hostActivity(), reason = LogoutReason.MANUAL_LOGOUT)
    }

    private fun showError(error: Throwable) {
        // mapError turns the throwable into message text and looks up string ids through this
        // fragment.
        ErrorDialog.Builder(fragment = this)
            .setMessage(mapError(error, StringResolver(this)))
            .show()
    }

    private class StringResolver(private val fragment: ProfileFragment) : (Int) -> String {
        override fun invoke(id: Int) = fragment.getString(id)
    }

    private object ViewBinder : (View) -> ProfileFragmentBinding {
        override fun invoke(view: View) = ProfileFragmentBinding.bind(view)
    }

    /**
     * This is the release step given to viewBinding. Setting the adapter to null detaches the
     * fragment-owned adapter from the list view.
     */
    private object AdapterReleaser : (ProfileFragmentBinding) -> Unit {
        override fun invoke(binding: ProfileFragmentBinding) {
            binding.list.adapter = null
        }
    }
}
