package com.solvevia.banking.customerdetails.domain

import com.solvevia.banking.api.customer.model.address.PostalAddress
import com.solvevia.banking.api.customer.model.email.CustomerEmail
import com.solvevia.banking.api.customer.model.personalinformation.ActivityStatus
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.api.customer.model.personalinformation.Nationalities
import com.solvevia.banking.api.customer.model.phone.CustomerPhoneNumber
import com.solvevia.banking.api.customer.model.profile.ProfileInformation

/**
 * The customer's data as the screens show it: the profile with its preferred phone numbers,
 * addresses and e-mails picked out, and the parts loaded on their own.
 */
data class CustomerDetails(
    val profileInformation: ProfileInformation? = null,
    val mobilePrivate: CustomerPhoneNumber? = null,
    val mobileOther: CustomerPhoneNumber? = null,
    val landlinePrivate: CustomerPhoneNumber? = null,
    val landlineOther: CustomerPhoneNumber? = null,
    val mainResidence: PostalAddress? = null,
    val otherResidence: PostalAddress? = null,
    val emailPrivate: CustomerEmail? = null,
    val emailOther: CustomerEmail? = null,
    val activityStatus: ActivityStatus? = null,
    val nationalities: Nationalities? = null,
    val employment: Employment? = null,
) {

    /** This, with each field that is empty here taken from [other]. */
    fun mergeWith(other: CustomerDetails) = CustomerDetails(
        profileInformation = profileInformation ?: other.profileInformation,
        mobilePrivate = mobilePrivate ?: other.mobilePrivate,
        mobileOther = mobileOther ?: other.mobileOther,
        landlinePrivate = landlinePrivate ?: other.landlinePrivate,
        landlineOther = landlineOther ?: other.landlineOther,
        mainResidence = mainResidence ?: other.mainResidence,
        otherResidence = otherResidence ?: other.otherResidence,
        emailPrivate = emailPrivate ?: other.emailPrivate,
        emailOther = emailOther ?: other.emailOther,
        activityStatus = activityStatus ?: other.activityStatus,
        nationalities = nationalities ?: other.nationalities,
        employment = employment ?: other.employment,
    )
}
