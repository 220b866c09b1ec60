/*
 * Turns the registration input, customer details plus the card, into the ordered list of items the
 * registration screen shows. The list holds an info text, a card details group, a personal details
 * group, the terms text with its links, and the register button. Each optional row is built inside
 * a let on a nullable field, and listOfNotNull drops the rows whose field is null. The injected
 * country resolver is used only for the address row.
 */
package app.mellenix

import app.banking.support.formatFullName
import app.banking.support.formatLocalDate
import app.banking.support.maskByProductType
import app.mellenix.MelleNixItem.MelleNixCustomerDetailsGroupHeaderItem
import app.mellenix.MelleNixItem.MelleNixCustomerDetailsListItem
import app.mellenix.MelleNixItem.MelleNixRegistrationActionItem
import app.mellenix.MelleNixItem.MelleNixRegistrationAgreementClickableItem
import app.mellenix.MelleNixItem.MelleNixRegistrationInfoItem
import app.customer.format.format
import app.customer.format.formatAddress
import app.customer.format.formatFullName
import app.product.CountryNameResolver
import app.resid.R
import app.text3.ofValue
import com.solvevia.banking.base.model.ProductCardType
import ui.listitem.GroupPosition

/**
 * Holds no state besides the resolver, so one instance can serve repeated buildItems calls.
 */
class MelleNixRegistrationMapper(
    private val getCountryNameUseCase: CountryNameResolver,
) {

    /**
     * Output order is exactly the argument order. Within each group, rows carry FIRST, MIDDLE or
     * LAST positions. The card number is masked with the VISA product type rule for every card.
     * The terms item pairs each link-text resource with its URL resource.
     */
    fun buildItems(
        melleNixRegistrationData: MelleNixRegistrationData,
    ): List<MelleNixItem> {
        // Null entries vanish here. For example, with no emailPrivate the personal group becomes
        // name (FIRST), phone (MIDDLE), address (LAST).
        return listOfNotNull(
            MelleNixRegistrationInfoItem(R.string.MelleNixRegistration_info_cta, "MelleNixRegistration_info_text"),
            MelleNixCustomerDetailsGroupHeaderItem(
                R.string.MelleNixRegistration_cardDetailsGroupHeader_cta,
                "MelleNixRegistration_cardDetailsGroupHeader_text",
            ),
            melleNixRegistrationData.cardDetails.holder.person?.let {
                // The card holder row opens the card group as FIRST. When holder.person is null it
                // is left out, and the group starts at the MIDDLE card number row.
                MelleNixCustomerDetailsListItem(
                    label = R.string.MelleNixRegistration_cardHolder_cta,
                    content = it.formatFullName().ofValue(),
                    groupPosition = GroupPosition.FIRST,
                    testTag = "MelleNixRegistration_cardHolder_text",
                )
            },
            MelleNixCustomerDetailsListItem(
                R.string.MelleNixRegistration_cardNumber_cta,
                melleNixRegistrationData.cardDetails.maskedPan
                    .maskByProductType(ProductCardType.VISA).ofValue(),
                GroupPosition.MIDDLE,
                "MelleNixRegistration_cardNumber_text",
            ),
            MelleNixCustomerDetailsListItem(
                R.string.MelleNixRegistration_validUntil_cta,
                melleNixRegistrationData.cardDetails.expiryDate.formatLocalDate().ofValue(),
                GroupPosition.LAST,
                "MelleNixRegistration_validUntil_text",
            ),
            MelleNixCustomerDetailsGroupHeaderItem(
                R.string.MelleNixRegistration_personalDetailsGroupHeader_cta,
                "MelleNixRegistration_personalDetailsGroupHeader_text",
            ),
            melleNixRegistrationData.customerDetails.profileInformation?.let {
                // The name is formatted from profileInformation and opens the personal group as
                // FIRST.
                MelleNixCustomerDetailsListItem(
                    R.string.MelleNixRegistration_personalDetailsName_cta,
                    it.formatFullName().ofValue(),
                    GroupPosition.FIRST,
                    "MelleNixRegistration_personalDetailsName_text",
                )
            },
            melleNixRegistrationData.customerDetails.emailPrivate?.emailAddress?.let {
                // The email and phone rows are both MIDDLE, so dropping either one leaves the
                // group's first and last rows as they were.
                MelleNixCustomerDetailsListItem(
                    R.string.MelleNixRegistration_personalDetailsEmail_cta,
                    it.ofValue(),
                    GroupPosition.MIDDLE,
                    "MelleNixRegistration_personalDetailsEmail_text",
                )
            },
            melleNixRegistrationData.customerDetails.mobilePrivate?.phoneNumber?.let {
                // The phone number goes through the customer format extension before ofValue wraps
                // it.
                MelleNixCustomerDetailsListItem(
                    R.string.MelleNixRegistration_personalDetailsPhoneNumber_cta,
                    it.format().ofValue(),
                    GroupPosition.MIDDLE,
                    "MelleNixRegistration_personalDetailsPhoneNumber_text",
                )
            },
            melleNixRegistrationData.customerDetails.mainResidence?.let {
                // The address closes the personal group as LAST. Its formatAddress call receives
                // the resolver, and its result is passed without ofValue, unlike the other rows.
                MelleNixCustomerDetailsListItem(
                    R.string.MelleNixRegistration_personalDetailsAddress_cta,
                    it.formatAddress(getCountryNameUseCase),
                    GroupPosition.LAST,
                    "MelleNixRegistration_personalDetailsAddress_text",
                )
            },
            MelleNixRegistrationAgreementClickableItem(
                R.string.MelleNixRegistration_tcs_cta,
                mapOf(
                    R.string.MelleNixRegistration_addressChangeLink_cta to R.string.MelleNixRegistration_addressChangeUrl_cta,
                    R.string.MelleNixRegistration_tosPpLink_cta to R.string.MelleNixRegistration_tosPpUrl_cta,
                ),
                testTag = "MelleNixRegistration_tcs_text",
            ),
            MelleNixRegistrationActionItem(
                R.string.MelleNixRegistration_registerAction_cta,
                "MelleNixRegistration_registerAction_text",
            ),
        )
    }
}
