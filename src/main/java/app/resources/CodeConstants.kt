package app.resources

import androidx.annotation.StringRes
import com.solvevia.banking.R

/**
 * Texts the screens name by role.
 */
object CodeConstants {
    /** The transfer summary's animation while the transfer is sent, and once it went through. */
    @StringRes val loadingHeadline: Int = R.string.transfers_summary_loading_headline
    @StringRes val loadingInfo: Int = R.string.transfers_summary_loading_info
    @StringRes val successHeadline: Int = R.string.transfers_summary_success_headline
    @StringRes val successInfo: Int = R.string.transfers_summary_success_info

    /** The orders tab's sheet of new orders and its empty state. */
    @StringRes val bottomSheetTitle: Int = R.string.orders_new_order_title
    @StringRes val retryLabel: Int = R.string.orders_new_standing_order
    @StringRes val refreshLabel: Int = R.string.orders_new_savings_order
    @StringRes val noAvailableItemsTitle: Int = R.string.orders_no_accounts_title
    @StringRes val noAvailableItemsMessage: Int = R.string.orders_no_accounts_message

    /** The broker onboarding info step's button. */
    @StringRes val label: Int = R.string.broker_onboarding_info_continue

    /** The broker onboarding's step for a customer whose address rules a depot out. */
    @StringRes val residencyNotEligibleTitle: Int = R.string.broker_residency_not_eligible_title
    @StringRes val residencyAddressTitle: Int = R.string.broker_residency_address_title
    @StringRes val residencyLink: Int = R.string.broker_residency_link

    /** The broker onboarding's national id step. */
    @StringRes val continueButton: Int = R.string.broker_onboarding_info_continue
    @StringRes val nationalIdDescription: Int = R.string.broker_national_id_description
    @StringRes val nationalIdDescriptionOptional: Int = R.string.broker_national_id_description_optional
    @StringRes val nationalIdSectionHeader: Int = R.string.broker_national_id_section_header
    @StringRes val passportOption: Int = R.string.broker_national_id_passport
    @StringRes val taxIdOption: Int = R.string.broker_national_id_tax_id
    @StringRes val missingDataInfo: Int = R.string.broker_national_id_missing
    @StringRes val nationalIdLabel: Int = R.string.broker_national_id_label
    @StringRes val nationalIdEmptyError: Int = R.string.broker_national_id_empty
    @StringRes val nationalIdInvalidError: Int = R.string.broker_national_id_invalid

    /** The title of the savings plan's rate step. */
    @StringRes val titleRes: Int = R.string.broker_aip_amount_title
}
