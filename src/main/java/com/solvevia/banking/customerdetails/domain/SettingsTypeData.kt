/*
 * Defines what each profile-setting row opens as a Parcelable sealed hierarchy, so the choice can
 * travel in a Bundle between screens. Contact rows carry current values for prefilling, and
 * Employment carries the loaded record, while the remaining rows carry nothing.
 */
package com.solvevia.banking.customerdetails.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a row of the profile settings opens: the contact data that is added or changed in the app,
 * or a section that is changed in web banking.
 */
sealed class SettingsTypeData : Parcelable {

    @Parcelize
    data class Email(
        val currentEmail: String? = null,
        val emailId: String? = null,
        val intention: Intention
    ) : SettingsTypeData()

    @Parcelize
    data class Mobile(
        val isSmsLegiNumber: Boolean = false,
        val callNumber: String? = null,
        val areaNumber: String? = null,
        val phoneId: String? = null,
        val countryCode: String? = null,
        val currentCountryIsoCode: String? = null,
        val intention: Intention
    ) : SettingsTypeData()

    @Parcelize
    data class Landline(
        val callNumber: String? = null,
        val phoneId: String? = null,
        val landlineExtension: String? = null,
        val intention: Intention
    ) : SettingsTypeData()

    @Parcelize
    data class Employment(
        val employment: com.solvevia.banking.api.customer.model.personalinformation.Employment
    ) : SettingsTypeData()

    /**
     * These are plain classes, not objects or data classes, so two instances never compare equal;
     * test them with is, not ==.
     */
    @Parcelize
    class PersonalDetails : SettingsTypeData()

    @Parcelize
    class Addresses : SettingsTypeData()

    @Parcelize
    class Nationality : SettingsTypeData()

    @Parcelize
    class TaxInformation : SettingsTypeData()

    @Parcelize
    class ExemptionOrders : SettingsTypeData()

    @Parcelize
    class AttorneyAdding : SettingsTypeData()

    @Parcelize
    class AttorneyEditing : SettingsTypeData()

    /**
     * Email, Mobile and Landline require this with no default, so each caller must state whether a
     * value is added or changed.
     */
    enum class Intention {
        ADD, CHANGE
    }
}
