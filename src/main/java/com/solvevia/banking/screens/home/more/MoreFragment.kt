/*
 * Shows the "more" menu as a list and turns each tapped entry into an action. When the view is
 * created, the entries come from the view model and go into a list adapter whose click callback is
 * onItemClick. That method dispatches on the item's type. Most branches first send an analytics
 * event through the inherited tracker, then navigate to another screen, open a link, start an
 * email intent or log out. Types without a branch of their own are handed back to the view model.
 */
package com.solvevia.banking.screens.home.more

import android.os.Bundle
import android.view.View
import com.solvevia.banking.R
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.base.util.FeedbackEmailBuilder
import app.banking.support.viewBinding
import com.solvevia.banking.core.appinfo.AppInfoRepository
import com.solvevia.banking.core.auth.domain.usecase.LogoutUseCase
import com.solvevia.banking.core.session.ConsentPresenter
import com.solvevia.banking.core.session.LogoutCallReason
import com.solvevia.banking.core.tracking.AnalyticsEvent
import com.solvevia.banking.core.tracking.TrackingEventType
import com.solvevia.banking.databinding.MoreFragmentBinding
import com.solvevia.banking.screens.home.more.adapter.MoreItemDiffCallback
import com.solvevia.banking.screens.home.more.model.MoreItem
import com.solvevia.banking.screens.home.more.model.MoreItem.MoreItemType
import com.solvevia.banking.uilibrary.listadapter.ItemDiffCallback
import com.solvevia.banking.uilibrary.listadapter.ItemListAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoreFragment : BaseFragment(R.layout.more_fragment) {

    private val binding by viewBinding<MoreFragmentBinding>(MoreFragmentBinding::bind)

    override val viewModel: MoreViewModel by viewModel()

    /**
     * The adapter is built once with the fragment instance, not with its view, and each tap on a
     * row calls onItemClick with that row's item.
     */
    private val adapter = ItemListAdapter<MoreItem, ItemDiffCallback>(MoreItemDiffCallback(), ::onItemClick)

    private val logoutUseCase: LogoutUseCase by inject()

    private val externalLinkNavigator: ConsentPresenter by inject()

    private val appInfoRepository: AppInfoRepository by inject()

    private fun onLogoutClicked() {
        tracker.track(AnalyticsEvent(TrackingEventType.LOGOUT_CLICKED))
        // Passes the screen name and MANUAL_LOGOUT so the use case receives a user-started logout
        // as its reason.
        logoutUseCase.logout(screenName, LogoutCallReason.MANUAL_LOGOUT)
    }

    private fun onAppSettingsClicked() {
        tracker.track(AnalyticsEvent(TrackingEventType.APP_SETTINGS_CLICKED))
        navigateTo(R.id.action_more_fragment_to_app_settings_fragment)
    }

    private fun onExternalLinkClicked(eventType: TrackingEventType, url: String) {
        tracker.track(AnalyticsEvent(eventType))
        // Unlike onWebLinkClicked, the URL goes to the consent presenter together with the screen
        // name instead of to the in-app web view.
        externalLinkNavigator.openExternalLink(screenName, url)
    }

    private fun onFaqClicked() {
        navigateTo(R.id.action_more_fragment_to_faq_fragment)
    }

    /**
     * Builds the feedback email from two string resources plus the text from
     * getHardwareAndSoftwareInformation as the body, then starts whatever intent
     * FeedbackEmailBuilder returns.
     */
    private fun onFeedbackClicked() {
        val emailSubject = getString(R.string.feedback_subject_text)
        val appVersion = getString(R.string.more_feedbackCell_title)
        val emailBody = appInfoRepository.getHardwareAndSoftwareInformation()

        val intent = FeedbackEmailBuilder.build(
            emailSubject,
            appVersion,
            emailBody
        )

        startActivity(intent)
    }

    private fun onLegalClicked() {
        tracker.track(AnalyticsEvent(TrackingEventType.LEGAL_CLICKED))
        navigateTo(R.id.action_more_fragment_to_legal_fragment)
    }
    private fun onWebLinkClicked(eventType: TrackingEventType, url: String) {
        tracker.track(AnalyticsEvent(eventType))
        // The URL travels as a navigation argument of the generated direction to the web view
        // screen.
        navigate(MoreFragmentDirections.actionMoreFragmentToWebViewFragment(url = url))
    }

    /**
     * For example, a Privacy row tracks DATA_PRIVACY_CLICKED and opens the privacy link resource
     * in the web view. A ReferralProgram row tracks REFERRAL_PROGRAM_CLICKED and goes out through
     * the consent presenter. None rows do nothing, and any other type reaches
     * viewModel.onMoreItemTypeClicked.
     */
    private fun onItemClick(item: MoreItem) {
        when (item.type) {
            MoreItemType.None -> Unit
            MoreItemType.AppSettings -> onAppSettingsClicked()
            MoreItemType.Faq -> onFaqClicked()
            MoreItemType.Feedback -> onFeedbackClicked()
            MoreItemType.Legal -> onLegalClicked()
            MoreItemType.Privacy -> onWebLinkClicked(TrackingEventType.DATA_PRIVACY_CLICKED, getString(R.string.ext_link_privacy))
            MoreItemType.Imprint -> onWebLinkClicked(TrackingEventType.IMPRINT_CLICKED, getString(R.string.ext_link_imprint))
            MoreItemType.ReferralProgram -> onExternalLinkClicked(TrackingEventType.REFERRAL_PROGRAM_CLICKED, getString(R.string.ext_link_referral_program))
            MoreItemType.Logout -> onLogoutClicked()
            else -> viewModel.onMoreItemTypeClicked(item.type)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both steps run on every view creation, so a recreated view reuses the same adapter and
        // gets a fresh list from the view model.
        adapter.submitList(viewModel.getMoreItems())
        binding.moreItemsList.adapter = adapter
    }
}
