package com.solvevia.banking.api.belrivex.internal.model

import com.undabot.izzy.annotations.Type as JsonApiType

/**
 * A request for the customer's own consent.
 */
@JsonApiType(type = "consentRequest")
internal class ConsentResponse : BaseConsentResponse()

/**
 * A request for the consent of the customer's guardian.
 */
@JsonApiType(type = "guardianConsentRequest")
internal class ConsentGuardianResponse : BaseConsentResponse()
