package com.solvevia.banking.api.account.model

import java.io.Serializable
import java.math.BigDecimal

/** The merchant a transaction was matched to, with its logo and how sure the match is. */
data class TransactionMerchant(val logo: MerchantLogo?) : Serializable

data class MerchantLogo(val url: String?, val score: BigDecimal?) : Serializable
