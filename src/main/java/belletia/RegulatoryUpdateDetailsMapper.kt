/*
 * Turns a CustomerDetails record into three independent sections of rows: personal and nationality
 * data, contact data and employment data. Each builder makes one candidate row per field through
 * the item factories, drops absent rows with listOfNotNull and then calls applyPositions on what
 * remains, so it only sees rows that will be shown. Country strings become display text through
 * the injected CountryNameResolver. The builders share no state beyond that resolver, so they can
 * be called in any order.
 */
package belletia

import app.banking.support.formatNumericDate
import app.customer.format.format
import app.customer.format.formatAddress
import app.customer.format.formatFullName
import app.customer.format.maritalStatusResId
import app.product.CountryNameResolver
import app.text3.Text
import app.text3.ofResource
import app.text3.ofValue
import com.solvevia.banking.customerdetails.domain.CustomerDetails
import compose.Keep2
import customer3.getEmploymentPositionLabelResId
import customer3.getIndustryLabelResId
import customer3.getProfessionalGroupLabelResId
import resources2.StringIds
import ui.listitem.applyPositions

@Keep2
class RegulatoryUpdateDetailsMapper(
    private val getCountryNameUseCase: CountryNameResolver,
) {

    /**
     * Uses the resolver's text when it returns one; otherwise the input string is shown as it is,
     * so an unresolved country still yields a nationality row.
     */
    private fun resolveCountryName(countryName: String): Text =
        getCountryNameUseCase.getCountryText(countryName) ?: countryName.ofValue()

    /**
     * All four rows are optional and carry the Review action; a customer with neither
     * profileInformation nor nationalities gets an empty list.
     */
    fun buildNationalityItems(
        customerDetails: CustomerDetails,
    ): List<RegulatoryUpdateDetailsItem> {
        return listOfNotNull(
            RegulatoryUpdateDetailsItem.createOrNull(
                label = StringIds.fullNameLabel,
                value = customerDetails.profileInformation
                    ?.formatFullName()?.ofValue(),
                action = ItemAction.Review,
            ),
            RegulatoryUpdateDetailsItem.createOrNull(
                label = StringIds.maritalStatusLabel,
                value = customerDetails.profileInformation
                    ?.maritalStatusResId?.let { ofResource(it) },
                action = ItemAction.Review,
            ),
            RegulatoryUpdateDetailsItem.createOrNull(
                label = StringIds.nationalityLabel,
                value = customerDetails.nationalities
                    ?.nationality
                    ?.let { resolveCountryName(it) },
                action = ItemAction.Review,
            ),
            RegulatoryUpdateDetailsItem.createOrNull(
                label = StringIds.secondNationalityLabel,
                value = customerDetails.nationalities
                    ?.secondNationality
                    ?.let { resolveCountryName(it) },
                action = ItemAction.Review,
            ),
        ).applyPositions()
    }

    /**
     * Residence rows vanish when absent, but mobile, landline and email are built with
     * createWithFallback and always appear, switching to their fallback label and missing-value
     * icon without a value, so this list always holds at least three rows.
     */
    fun buildContactItems(
        customerDetails: CustomerDetails,
    ): List<RegulatoryUpdateDetailsItem> {
        // Takes the private entry when it is non-null, otherwise the other one; the check is on
        // the entry, not its number, so a private entry with a null phoneNumber hides a filled
        // other entry and the fallback row is shown.
        val mobile = listOf(customerDetails.mobilePrivate, customerDetails.mobileOther).firstOrNull { it != null }
        val landline = listOf(customerDetails.landlinePrivate, customerDetails.landlineOther).firstOrNull { it != null }
        val email = listOf(customerDetails.emailPrivate, customerDetails.emailOther).firstOrNull { it != null }

        return listOfNotNull(
            RegulatoryUpdateDetailsItem.createOrNull(
                label = if (customerDetails.otherResidence != null) {
                    StringIds.mainResidenceLabel
                } else {
                    StringIds.residenceLabel
                },
                value = customerDetails.mainResidence?.formatAddress(getCountryNameUseCase),
                action = ItemAction.Edit,
            ),
            RegulatoryUpdateDetailsItem.createOrNull(
                label = StringIds.otherResidenceLabel,
                value = customerDetails.otherResidence?.formatAddress(getCountryNameUseCase),
                action = ItemAction.Edit,
            ),
            RegulatoryUpdateDetailsItem.createWithFallback(
                label = StringIds.mobileLabel,
                newLabel = StringIds.mobileFallbackLabel,
                value = mobile?.phoneNumber?.let {
                    it.format()
                }?.ofValue(),
                action = ItemAction.Edit,
            ),
            RegulatoryUpdateDetailsItem.createWithFallback(
                label = StringIds.landlineLabel,
                newLabel = StringIds.landlineFallbackLabel,
                value = landline?.phoneNumber?.let {
                    it.format()
                }?.ofValue(),
                action = ItemAction.Edit,
            ),
            RegulatoryUpdateDetailsItem.createWithFallback(
                label = StringIds.emailLabel,
                newLabel = StringIds.emailFallbackLabel,
                value = email?.emailAddress?.ofValue(),
                action = ItemAction.Edit,
            ),
        ).applyPositions()
    }

    /**
     * Every row carries the Confirm action; industry, professional group and start date rows are
     * dropped when missing.
     */
    fun buildEmploymentItems(
        customerDetails: CustomerDetails,
    ): List<RegulatoryUpdateDetailsItem> {
        // The position value falls back to a dash text through the elvis, so createOrNull never
        // returns null for that row; with no employment data at all the list holds just that dash
        // row.
        return listOfNotNull(
            RegulatoryUpdateDetailsItem.createOrNull(
                label = StringIds.employmentPositionLabel,
                value = customerDetails.employment
                    ?.employmentPosition
                    ?.getEmploymentPositionLabelResId()
                    ?.let { ofResource(it) }
                    ?: "-".ofValue(),
                action = ItemAction.Confirm,
            ),
            RegulatoryUpdateDetailsItem.createOrNull(
                label = StringIds.industryLabel,
                value = customerDetails.employment
                    ?.industry
                    ?.getIndustryLabelResId()
                    ?.let { ofResource(it) },
                action = ItemAction.Confirm,
            ),
            RegulatoryUpdateDetailsItem.createOrNull(
                label = StringIds.professionalGroupLabel,
                value = customerDetails.employment
                    ?.professionalGroup
                    ?.getProfessionalGroupLabelResId()
                    ?.let { ofResource(it) },
                action = ItemAction.Confirm,
            ),
            RegulatoryUpdateDetailsItem.createOrNull(
                label = StringIds.employedSinceLabel,
                value = customerDetails.employment?.employedSince?.formatNumericDate()?.ofValue(),
                action = ItemAction.Confirm,
            ),
        ).applyPositions()
    }
}
