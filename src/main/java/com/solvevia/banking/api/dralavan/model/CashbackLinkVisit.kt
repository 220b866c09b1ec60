package com.solvevia.banking.api.dralavan.model

import java.io.Serializable

/** The answer to a link visit: the shop address to open. */
data class CashbackLinkVisit(val shopUrl: String) : Serializable

/** The answer to an offer activation: when it was activated, if the service says. */
data class CashbackOfferActivation(val activatedAt: java.time.ZonedDateTime?) : Serializable
