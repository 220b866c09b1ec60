package com.solvevia.banking.api.selfservice.domain

import java.io.Serializable

/**
 * A phone number change as sent to the phone management process.
 * @property previousPhoneNumberId The id of the number being replaced, if any.
 * @property taxData The tax countries sent along with the change, if any.
 */
data class ConfigPhoneNumber(
    val phoneNumber: String,
    val phoneType: PhoneType,
    val phoneMedium: PhoneMedium,
    val previousPhoneNumberId: String?,
    val taxData: List<TaxManagementAttributes>?,
    val actionType: PhoneActionType
) : Serializable
