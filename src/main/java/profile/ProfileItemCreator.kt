/*
 * Builds the rows of the profile screen from resource ids, menu actions and list-group positions.
 * createItems assembles the main section: an optional greeting header, feature-toggled postbox
 * rows, fixed settings rows and a digital-agent or help row chosen by access level. getLegalItems
 * assembles the legal section that ends with the version row. Optional rows are created as null
 * and dropped by listOfNotNull, so list length varies with input and toggles. The greeting depends
 * on the device clock at the moment the header is built.
 */
package profile

import app.banking.support.defaultString
import app.elrono.AccessLevel
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.resources.ids.ColorIds
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import com.solvevia.banking.profile.screens.profile.model.ProfileHeaderItem
import com.solvevia.banking.profile.screens.profile.model.ProfileItem
import com.solvevia.banking.profile.screens.profile.model.ProfileLabelItem
import com.solvevia.banking.profile.screens.profile.model.ProfileLegalHeaderItem
import com.solvevia.banking.profile.screens.profile.model.ProfileLegalItem
import com.solvevia.banking.profile.screens.profile.model.ProfileVersionItem
import menu.action.MenuAction
import org.threeten.bp.LocalTime
import ui.listitem.GroupPosition

class ProfileItemCreator(private val featureToggleService: FeatureFlags) {

    /**
     * Builds the profile-settings row, shown alone in its group with a go-to arrow.
     */
    private fun createHelpItem(): ProfileLabelItem {
        return ProfileLabelItem(
            leadingDrawableResId = DrawableIds.profileSettings,
            descriptionResId = StringIds.profileSettings,
            action = MenuAction.OnProfileSettingsClick,
            position = GroupPosition.ONLY,
            showGoTo = true
        )
    }

    /**
     * A null name yields no header at all; createItems drops the null.
     */
    private fun createHeaderItem(fullName: String?): ProfileItem? {
        return fullName?.let {
            ProfileHeaderItem(
                greeting = greetingResId(),
                fullName = it
            )
        }
    }

    // Picks the greeting text from the current hour of day
    private fun greetingResId(): Int {
        // Hour 0–23 from the local clock, read at every call, so the greeting is fixed only when
        // the list is rebuilt.
        val hourOfDay = LocalTime.now().hour

        // The downTo ranges still test membership inclusively, e.g. 7 is in 10 downTo 5 and picks
        // morning; hour 11 is late morning, and 22–23 and 0–4 fall to night.
        return when (hourOfDay) {
            in 10 downTo 5 -> StringIds.greetingMorning
            11 -> StringIds.greetingLateMorning
            in 17 downTo 12 -> StringIds.greetingAfternoon
            in 21 downTo 18 -> StringIds.greetingEvening
            else -> StringIds.greetingNight
        }
    }

    /**
     * NO_ACCESS turns the row into a help entry; NOVA opens the native agent with the user name;
     * any other level opens the web agent. The row always opens its group.
     */
    private fun createDigitalAgentItem(digitalAgentAccessType: AccessLevel, userName: String): ProfileLabelItem {
        return when (digitalAgentAccessType) {
            AccessLevel.NO_ACCESS ->
                ProfileLabelItem(
                    leadingDrawableResId = DrawableIds.help,
                    descriptionResId = StringIds.help,
                    labelColorResId = ColorIds.accentLabel,
                    action = MenuAction.OnHelpClick,
                    position = GroupPosition.FIRST
                )
            else ->
                ProfileLabelItem(
                    leadingDrawableResId = DrawableIds.digitalAgent,
                    descriptionResId = StringIds.digitalAgent,
                    labelColorResId = ColorIds.accentLabel,
                    action = if (digitalAgentAccessType == AccessLevel.NOVA) {
                        MenuAction.OnNativeDigitalAgentClick(userName)
                    } else {
                        MenuAction.OnDigitalAgentClick
                    },
                    position = GroupPosition.FIRST
                )
        }
    }

    /**
     * Builds the logout row, alone in its group with a go-to arrow.
     */
    private fun createSecurityItem(): ProfileLabelItem {
        return ProfileLabelItem(
            leadingDrawableResId = DrawableIds.logout,
            descriptionResId = StringIds.logout,
            action = MenuAction.OnLogoutClick,
            position = GroupPosition.ONLY,
            showGoTo = true
        )
    }

    /**
     * Returns null unless NATIVE_POSTBOX is enabled; the flag is read on each call.
     */
    private fun createPostboxNativeItem() =
        ProfileLabelItem(
            leadingDrawableResId = DrawableIds.postbox,
            descriptionResId = StringIds.postbox,
            action = MenuAction.OnPostboxClick,
            position = GroupPosition.ONLY,
            showGoTo = true
        ).takeIf { featureToggleService.isEnabled(FeatureToggle.NATIVE_POSTBOX) }

    /**
     * Independent of the native toggle, so with both SSO_POSTBOX and NATIVE_POSTBOX enabled two
     * postbox rows appear.
     */
    private fun createPostboxSsoItem() =
        ProfileLabelItem(
            leadingDrawableResId = DrawableIds.postbox,
            descriptionResId = StringIds.postbox,
            action = MenuAction.OnPostboxSSOClick,
            position = GroupPosition.ONLY,
            showGoTo = true
        ).takeIf { featureToggleService.isEnabled(FeatureToggle.SSO_POSTBOX) }

    /**
     * Builds the refer-friends row that closes the group opened by the digital-agent or help row.
     */
    private fun createLogoutItem(): ProfileLabelItem {
        return ProfileLabelItem(
            leadingDrawableResId = DrawableIds.referFriends,
            descriptionResId = StringIds.referFriends,
            labelColorResId = ColorIds.accentLabel,
            action = MenuAction.OnReferFriendsClick,
            position = GroupPosition.LAST
        )
    }

    /**
     * Builds the app-settings row, alone in its group with a go-to arrow.
     */
    private fun createAboutItem() =
        ProfileLabelItem(
            leadingDrawableResId = DrawableIds.appSettings,
            descriptionResId = StringIds.appSettings,
            action = MenuAction.OnAppSettingsClick,
            position = GroupPosition.ONLY,
            showGoTo = true
        )

    /**
     * The given text is shown as the version; tapping the row sends OnVersionClick.
     */
    private fun createVersionItem(versionName: String) =
        ProfileVersionItem(
            version = versionName,
            title = StringIds.versionTitle,
            description = StringIds.versionDescription,
            action = MenuAction.OnVersionClick,
            labelColorResId = ColorIds.versionLabel,
            position = GroupPosition.ONLY
        )

    /**
     * No element here can be null, so the result is always eight rows: the header, six legal
     * links, then the version row.
     */
    fun getLegalItems(versionName: String): List<ProfileItem> {
        return listOfNotNull(
            ProfileLegalHeaderItem(StringIds.legalHeader),
            ProfileLegalItem(StringIds.legalTermsOfUse, MenuAction.OnLegalTermsOfUseClick),
            ProfileLegalItem(StringIds.legalPrivacy, MenuAction.OnPrivacyClick),
            ProfileLegalItem(StringIds.legalConsents, MenuAction.OnLegalConsentsClick),
            ProfileLegalItem(StringIds.legalAppAnalytics, MenuAction.OnLegalAppAnalyticsClick),
            ProfileLegalItem(StringIds.legalOpenSource, MenuAction.OnLegalOpenSourceClick),
            ProfileLegalItem(StringIds.legalImprint, MenuAction.OnImprintClick),
            createVersionItem(versionName)
        )
    }

    /**
     * Order here is display order. With no name and both postbox toggles off the list has five
     * rows; with a name and both toggles on it has eight. A missing name reaches the digital agent
     * as the default string.
     */
    fun createItems(fullName: String?, digitalAgentAccessType: AccessLevel): List<ProfileItem> {
        return listOfNotNull(
            createHeaderItem(fullName),
            createPostboxNativeItem(),
            createPostboxSsoItem(),
            createHelpItem(),
            createAboutItem(),
            createDigitalAgentItem(digitalAgentAccessType, fullName ?: String.defaultString()),
            createLogoutItem(),
            createSecurityItem()
        )
    }

    companion object
}
