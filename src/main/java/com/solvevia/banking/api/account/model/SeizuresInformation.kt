/*
 * Bundles seizure creditors, seized accounts and the protection account; any of the three may be
 * null.
 */
package com.solvevia.banking.api.account.model

import java.io.Serializable

class SeizuresInformation(
    val seizureCreditors: List<SeizureCreditor>?,
    val seizedAccounts: List<SeizedAccount>?,
    val seizureProtectionAccount: SeizureProtectionAccount?,
) : Serializable
