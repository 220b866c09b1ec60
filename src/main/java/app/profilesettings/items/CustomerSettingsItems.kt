/*
 * Turns one CustomerDetails snapshot into the flat, ordered list of rows for the profile settings
 * screen. buildSettingsItems calls one private builder per section in a fixed order and appends
 * the results. Most sections start with a ProfileSettingsLabelItem header from newItem, followed
 * by edit or badge rows. Positions come from applyPositions or are set by hand. Edits go through
 * either an in-app EditAction or an SsoAction that opens web banking with a text built from
 * appConfig.appName. The three constructor collaborators are the only state and nothing is
 * mutated, so builds for different customers do not affect each other.
 */
package app.profilesettings.items

import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import app.banking.support.formatNumericDate
import app.customer.format.format
import app.customer.format.formatAddress
import app.customer.format.formatFullName
import app.customer.format.formatWithExtension
import app.customer.format.maritalStatusResId
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.product.CountryNameResolver
import customer3.getEmploymentPositionLabelResId
import customer3.getIndustryLabelResId
import customer3.getProfessionalGroupLabelResId
import app.text3.Text
import app.text3.ofResource
import app.text3.ofValue
import ui.listitem.applyPositions
import app.config.AppConfig
import com.solvevia.banking.api.customer.model.address.PostalAddress
import com.solvevia.banking.api.customer.model.email.CustomerEmail
import com.solvevia.banking.api.customer.model.personalinformation.ActivityStatus
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.api.customer.model.personalinformation.Nationalities
import com.solvevia.banking.api.customer.model.phone.CustomerPhoneNumber
import com.solvevia.banking.api.customer.model.profile.ProfileInformation
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.customerdetails.domain.CustomerDetails
import com.solvevia.banking.customerdetails.domain.SettingsTypeData
import com.solvevia.banking.customerdetails.domain.SettingsTypeData.Intention.ADD
import com.solvevia.banking.customerdetails.domain.SettingsTypeData.Intention.CHANGE
import resources2.R
import app.settings2.ProfileSettingsItem.ProfileSettingsAction
import app.settings2.ProfileSettingsBadgeItem
import app.settings2.ProfileSettingsEditItem
import app.settings2.ProfileSettingsItem
import app.settings2.ProfileSettingsLabelItem
import ui.listitem.GroupPosition

/**
 * Holds only read-only collaborators and no per-call fields, so one instance can build lists for
 * any number of customers.
 */
@z_2(parameters = 0)
class CustomerSettingsItems(
    private val getCountryNameUseCase: CountryNameResolver,
    private val appConfig: AppConfig,
    private val featureToggleService: FeatureFlags
) {

    /**
     * The order of the calls below is the order of sections on screen. Phone and e-mail rows are
     * joined before applyPositions, so positions are worked out over the three combined rows
     * rather than per list.
     */
    fun buildSettingsItems(customerDetails: CustomerDetails): List<ProfileSettingsItem> = buildList {
        // Personal details may add nothing at all when neither the name nor the marital status can
        // be formatted.
        addAll(personalDetailsItems(customerDetails.profileInformation))
        (if (featureToggleService.isEnabled(FeatureToggle.CUSTOMER_ACTIVITY_STATUS)) activityStatusItem(customerDetails.activityStatus) else null)?.let(::add)
        // The contact header is added unconditionally. It never stands alone, because phoneItems
        // always yields two rows and emailItems always yields one.
        add(newItem(R.string.profile2_settings_contact_details))
        // phone and e-mail entries form one positioned group
        addAll(
            (phoneItems(
                mobilePrivate = customerDetails.mobilePrivate,
                mobileOther = customerDetails.mobileOther,
                landlinePrivate = customerDetails.landlinePrivate,
                landlineOther = customerDetails.landlineOther
            ) + emailItems(customerDetails.emailPrivate, customerDetails.emailOther)).applyPositions()
        )
        // Adds nothing when both residences are null.
        addAll(addressItems(customerDetails.mainResidence, customerDetails.otherResidence))
        // Tax rows are added for every customer, whatever the details contain.
        addAll(taxItems())
        // Adds nothing when nationalities is null or both of its values are null.
        addAll(nationalityItems(customerDetails.nationalities))
        // Adds nothing when employment is null.
        addAll(employmentItems(customerDetails.employment))
        // Attorney rows do not depend on customer data and always close the list.
        addAll(attorneyItems())

    }

    /**
     * Returns null only for UNKNOWN, which the caller drops through the let. A null status is not
     * UNKNOWN, so it still produces a row, with a null badge from the else branch.
     */
    private fun activityStatusItem(activityStatus: ActivityStatus?): ProfileSettingsItem? {
        if (activityStatus == ActivityStatus.UNKNOWN) return null
        // For example, ACTIVE gives the banking_active text with a SUCCESS badge type, INACTIVE
        // gives banking_inactive with INACTIVE, and null gives the label with no badge.
        return ProfileSettingsBadgeItem(
            label = R.string.profile2_settings_activity_status,
            badge = when (activityStatus) {
                ActivityStatus.ACTIVE    -> ProfileSettingsBadgeItem.Badge(
                    R.string.banking_active,
                    ProfileSettingsBadgeItem.Badge.BadgeType.SUCCESS
                )
                ActivityStatus.INACTIVE  -> ProfileSettingsBadgeItem.Badge(
                    R.string.banking_inactive,
                    ProfileSettingsBadgeItem.Badge.BadgeType.INACTIVE
                )
                else                     -> null
            },
        )
    }

    /**
     * Builds candidate rows first and drops those whose content is null. The header is added only
     * if at least one row survives, so a null profileInformation yields an empty list.
     */
    private fun personalDetailsItems(profileInformation: ProfileInformation?) = buildList {
        val nameDescriptors = listOf(
            ProfileSettingsEditItem(
                label = R.string.profile2_settings_name_title,
                content = profileInformation?.formatFullName()?.ofValue(),
            ),
            ProfileSettingsEditItem(
                label = R.string.profile2_settings_marital_status,
                content = profileInformation?.maritalStatusResId?.let { ofResource(it) },
            ),
        ).filter { it.content != null }
        // Only this non-empty branch adds the SSO header, so an empty section has no header
        // pointing to web banking.
        if (nameDescriptors.isNotEmpty()) {
            add(
                newItem(
                    textId = R.string.profile2_settings_personal_details,
                    actionIcon = R.drawable.icon_pen,
                    action = ProfileSettingsAction.SsoAction(
                        settingsTypeData = SettingsTypeData.PersonalDetails(),
                        externalUrl = Text.Res(R.string.profile2_settings_via_sso_personal_details),
                        webSsoMethod = WebSsoMethod.WebBanking
                    )
                )
            )
            // Positions are applied after filtering. If only the marital status survives, it is
            // positioned as the single row of its group.
            addAll(nameDescriptors.applyPositions())
        }
    }

    /**
     * Always returns exactly two rows, mobile then landline. Each is either a CHANGE row for an
     * existing number or an ADD row.
     */
    private fun phoneItems(
        mobilePrivate: CustomerPhoneNumber?,
        mobileOther: CustomerPhoneNumber?,
        landlinePrivate: CustomerPhoneNumber?,
        landlineOther: CustomerPhoneNumber?
    ) = listOf(
        mobileItem(listOf(mobilePrivate, mobileOther)),
        landlineItem(listOf(landlinePrivate, landlineOther)),
    )

    /**
     * The private number takes precedence over the other one. If mobilePrivate is null and
     * mobileOther is set, the other number is shown and edited with CHANGE intention.
     */
    private fun mobileItem(mobileNumbers: List<CustomerPhoneNumber?>): ProfileSettingsEditItem {
        val mobileNumber = mobileNumbers.firstOrNull { it != null }
        // isSmsLegiNumber == true maps a null flag to false. The change payload carries the
        // number's parts separately, together with the phoneId and country ISO code.
        return if (mobileNumber != null) ProfileSettingsEditItem(
            label = R.string.profile2_settings_personal_details_phone_mobile,
            content = mobileNumber.phoneNumber.format().ofValue(),
            actionIcon = R.drawable.icon_pen,
            action = ProfileSettingsAction.EditAction(
                SettingsTypeData.Mobile(
                    isSmsLegiNumber = mobileNumber.isSmsLegiNumber == true,
                    callNumber = mobileNumber.phoneNumber.callNumber,
                    areaNumber = mobileNumber.phoneNumber.areaCode,
                    phoneId = mobileNumber.phoneId,
                    countryCode = mobileNumber.phoneNumber.countryCode,
                    currentCountryIsoCode = mobileNumber.phoneNumber.country,
                    intention = CHANGE
                )
            ),
        ) else ProfileSettingsEditItem(
            label = R.string.profile2_settings_details_add_mobile_title,
            actionIcon = R.drawable.icon_plus,
            action = ProfileSettingsAction.EditAction(
                SettingsTypeData.Mobile(
                    intention = ADD
                )
            )
        )
    }

    /**
     * Uses the same private-first choice as mobileItem. The displayed text includes the extension
     * through formatWithExtension.
     */
    private fun landlineItem(landlineNumbers: List<CustomerPhoneNumber?>): ProfileSettingsEditItem {
        val landlineNumber = landlineNumbers.firstOrNull { it != null }
        // Unlike the mobile payload, areaCode and callNumber are combined with + into a single
        // callNumber value, and the extension is passed on its own.
        return if (landlineNumber != null) ProfileSettingsEditItem(
            label = R.string.profile2_settings_personal_details_phone_landline,
            content = landlineNumber.phoneNumber.formatWithExtension().ofValue(),
            actionIcon = R.drawable.icon_pen,
            action = ProfileSettingsAction.EditAction(
                SettingsTypeData.Landline(
                    callNumber = landlineNumber.phoneNumber.areaCode + landlineNumber.phoneNumber.callNumber,
                    phoneId = landlineNumber.phoneId,
                    landlineExtension = landlineNumber.phoneNumber.extension,
                    intention = CHANGE
                )
            )
        ) else ProfileSettingsEditItem(
            label = R.string.profile2_settings_details_add_phone_title,
            actionIcon = R.drawable.icon_plus,
            action = ProfileSettingsAction.EditAction(
                SettingsTypeData.Landline(intention = ADD)
            )
        )
    }

    /**
     * Returns a one-element list so it can be concatenated with the phone rows. The private
     * address wins over the other one when both exist.
     */
    private fun emailItems(emailPrivate: CustomerEmail?, emailOther: CustomerEmail?): List<ProfileSettingsEditItem> {
        val emailContent = listOf(
            emailPrivate, emailOther
        )
            .firstOrNull { it != null }

        // The chosen e-mail is not filtered on emailAddress. If emailAddress is null, this CHANGE
        // row is still built, with null content and a null currentEmail.
        return if (emailContent != null) {
            listOf(
                ProfileSettingsEditItem(
                    label = R.string.profile2_settings_email_address,
                    content = emailContent.emailAddress?.ofValue(),
                    actionIcon = R.drawable.icon_pen,
                    action = ProfileSettingsAction.EditAction(
                        SettingsTypeData.Email(
                            currentEmail = emailContent.emailAddress,
                            emailId = emailContent.emailId,
                            intention = CHANGE
                        )
                    )
                ),
            )
        } else {
            // The ADD payload carries no id or current address, only the intention.
            listOf(
                ProfileSettingsEditItem(
                    label = R.string.profile2_settings_add_email_title,
                    actionIcon = R.drawable.icon_plus,
                    action = ProfileSettingsAction.EditAction(
                        SettingsTypeData.Email(
                            intention = ADD
                        )
                    )
                )
            )
        }
    }

    /**
     * The main residence's label depends on whether another residence exists. With both present it
     * takes address_from, with only the main one it takes address_lower. If the main residence is
     * null, only the other row remains after filtering.
     */
    private fun addressItems(mainResidence: PostalAddress?, otherResidence: PostalAddress?): List<ProfileSettingsItem> {
        val residenceDescriptors = listOf(
            ProfileSettingsEditItem(
                label = if(otherResidence != null) R.string.profile2_settings_address_from else R.string.profile2_settings_address_lower,
                content = mainResidence?.formatAddress(getCountryNameUseCase),
            ),
            ProfileSettingsEditItem(
                label = R.string.profile2_settings_address_other,
                content = otherResidence?.formatAddress(getCountryNameUseCase),
            ),
        ).filter { it.content != null }

        // The header receives itemCount equal to the surviving row count, which is 2 when both
        // residences format to non-null text and 1 otherwise.
        return if (residenceDescriptors.isNotEmpty()) {
            buildList {
                add(
                    newItem(
                        textId = R.string.profile2_settings_address,
                        actionIcon = R.drawable.icon_pen,
                        itemCount = residenceDescriptors.size,
                        action = ProfileSettingsAction.SsoAction(
                            settingsTypeData = SettingsTypeData.Addresses(),
                            externalUrl = Text.Res(R.string.profile2_settings_via_sso_residencies, listOf(appConfig.appName)),
                            webSsoMethod = WebSsoMethod.WebBanking
                        )
                    )
                )
                addAll(residenceDescriptors.applyPositions())
            }
        } else mutableListOf()
    }

    /**
     * Each nationality string is turned into display text by toTextValue, so known countries show
     * a resolved name and others show the raw string.
     */
    private fun nationalityItems(nationalities: Nationalities?) = buildList {
        val nationalityDescriptors = listOf(
            ProfileSettingsEditItem(
                label = R.string.profile2_settings_nationality,
                content = nationalities?.nationality?.toTextValue(),
            ),
            ProfileSettingsEditItem(
                label = R.string.profile2_settings_nationality2,
                content = nationalities?.secondNationality?.toTextValue(),
            ),
        ).filter { it.content != null }
        // As in the other optional sections, the SSO header appears only when at least one
        // nationality row remains.
        if (nationalityDescriptors.isNotEmpty()) {
            add(
                newItem(
                    textId = R.string.profile2_settings_nationality_txt,
                    actionIcon = R.drawable.icon_pen,
                    action = ProfileSettingsAction.SsoAction(
                        settingsTypeData = SettingsTypeData.Nationality(),
                        externalUrl = Text.Res(R.string.profile2_settings_via_sso_nationality, listOf(appConfig.appName)),
                        webSsoMethod = WebSsoMethod.WebBanking
                    ),
                )
            )
            addAll(nationalityDescriptors.applyPositions())
        }
    }

    /**
     * Returns three fixed items. Their positions are set by hand to FIRST and LAST instead of
     * through applyPositions. Tax information is edited in-app, while exemption orders open web
     * banking with the app name as a text argument.
     */
    private fun taxItems() = listOf(
        newItem(R.string.profile2_settings_taxes),
        ProfileSettingsEditItem(
            label = R.string.profile2_settings_tax_information,
            actionIcon = R.drawable.icon_arrow_right,
            action = ProfileSettingsAction.EditAction(SettingsTypeData.TaxInformation()),
            groupPosition = GroupPosition.FIRST
        ),
        ProfileSettingsEditItem(
            label = R.string.profile2_settings_tax_exemption,
            actionIcon = R.drawable.icon_arrow_right,
            action = ProfileSettingsAction.SsoAction(
                settingsTypeData = SettingsTypeData.ExemptionOrders(),
                externalUrl = Text.Res(R.string.profile2_settings_via_sso_tax_information, listOf(appConfig.appName)),
                webSsoMethod = WebSsoMethod.WebBanking
            ),
            groupPosition = GroupPosition.LAST
        )
    )

    /**
     * The explicit type argument lets the early return produce an empty List of
     * ProfileSettingsItem.
     */
    private fun employmentItems(employment: Employment?) = buildList<ProfileSettingsItem> {
        // A null employment ends the builder at once, leaving an empty section.
        if (employment == null) return@buildList
        // The employment position falls back to "-" when it or its label resource is null, so that
        // row is never filtered out. Any non-null employment therefore always yields the header
        // and at least one row.
        val employmentDescriptors = listOf(
            ProfileSettingsEditItem(
                label = R.string.profile2_settings_employment_position,
                content = employment.employmentPosition?.getEmploymentPositionLabelResId()?.let { ofResource(it) } ?: "-".ofValue(),
            ),
            ProfileSettingsEditItem(
                label = R.string.profile2_settings_employment_industry,
                content = employment.industry?.getIndustryLabelResId()?.let { ofResource(it) },
            ),
            ProfileSettingsEditItem(
                label = R.string.profile2_settings_employment_profession,
                content = employment.professionalGroup?.getProfessionalGroupLabelResId()?.let { ofResource(it) },
            ),
            ProfileSettingsEditItem(
                label = R.string.profile2_settings_employment_duration,
                content = employment.employedSince?.formatNumericDate()?.ofValue()
            ),
        ).filter { it.content != null }
        if (employmentDescriptors.isNotEmpty()) {
            // The whole Employment object is handed to the edit action, so the edit flow starts
            // from all current values, not only the displayed ones.
            add(
                newItem(
                    textId = R.string.profile2_settings_employment_title,
                    actionIcon = R.drawable.icon_pen,
                    action = ProfileSettingsAction.EditAction(
                        SettingsTypeData.Employment(employment)
                    ),
                )
            )
            addAll(employmentDescriptors.applyPositions())
        }
    }

    /**
     * Both attorney rows open web banking through SSO, and their positions are fixed to FIRST and
     * LAST by hand like the tax rows.
     */
    private fun attorneyItems() = listOf(
        newItem(
            textId = R.string.profile2_settings_attorney
        ),
        ProfileSettingsEditItem(
            label = R.string.profile2_settings_attorney_add,
            actionIcon = R.drawable.icon_arrow_right,
            action = ProfileSettingsAction.SsoAction(
                settingsTypeData = SettingsTypeData.AttorneyAdding(),
                externalUrl = Text.Res(R.string.profile2_settings_via_sso_attorney_add, listOf(appConfig.appName)),
                webSsoMethod = WebSsoMethod.WebBanking
            ),
            groupPosition = GroupPosition.FIRST
        ),
        ProfileSettingsEditItem(
            label = R.string.profile2_settings_attorney_edit,
            actionIcon = R.drawable.icon_arrow_right,
            action = ProfileSettingsAction.SsoAction(
                settingsTypeData = SettingsTypeData.AttorneyEditing(),
                externalUrl = Text.Res(R.string.profile2_settings_via_sso_attorney_edit, listOf(appConfig.appName)),
                webSsoMethod = WebSsoMethod.WebBanking
            ),
            groupPosition = GroupPosition.LAST
        ),
    )

    /**
     * Creates a section header row. itemCount defaults to 1, and only addressItems passes a
     * different count.
     */
    private fun newItem(
        @StringRes textId: Int? = null,
        @PluralsRes pluralId: Int? = null,
        @DrawableRes actionIcon: Int? = null,
        itemCount: Int = 1,
        action: ProfileSettingsAction? = null,
    ) = ProfileSettingsLabelItem(textId, pluralId, actionIcon, itemCount, action)

    /**
     * Prefers the resolver's country text. When getCountryText returns null, the raw string itself
     * is wrapped with ofValue, so the row still has non-null content.
     */
    private fun String.toTextValue() = getCountryNameUseCase.getCountryText(this) ?: this.ofValue()
}
