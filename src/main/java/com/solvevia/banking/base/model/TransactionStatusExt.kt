/*
 * Maps account and card transaction statuses to a details item status and to title or subtitle
 * text constants, with BOOKED yielding 0 instead of a text.
 */
package com.solvevia.banking.base.model

import com.solvevia.banking.api.account.model.TransactionStatus
import resources.CodeConstants.TEXT_AUTHORIZED
import resources.CodeConstants.TEXT_AUTHORIZED_SUBTITLE
import resources.CodeConstants.TEXT_CANCELLED
import resources.CodeConstants.TEXT_DECLINED
import resources.CodeConstants.TEXT_PENDING
import resources.CodeConstants.TEXT_UNKNOWN
import com.solvevia.banking.api.card.model.TransactionStatus as CardTransactionStatus

fun TransactionStatus.getStatus(): TransactionDetailsItemStatus =
    when (this) {
        // Only PENDING counts as pending; BOOKED and UNKNOWN both map to OTHER.
        TransactionStatus.PENDING -> TransactionDetailsItemStatus.PENDING
        else -> TransactionDetailsItemStatus.OTHER
    }

/**
 * Written without else, so adding a status constant forces a new branch here.
 */
internal fun TransactionStatus.getTitleTextRes(): Int =
    when (this) {
        TransactionStatus.BOOKED -> 0
        TransactionStatus.PENDING -> TEXT_PENDING
        TransactionStatus.UNKNOWN -> TEXT_UNKNOWN
    }

internal fun CardTransactionStatus.getStatus(): TransactionDetailsItemStatus =
    when (this) {
        // For cards, an AUTHORIZED transaction is the one shown as pending.
        CardTransactionStatus.AUTHORIZED -> TransactionDetailsItemStatus.PENDING
        else -> TransactionDetailsItemStatus.OTHER
    }

internal fun CardTransactionStatus.getTitleTextRes(): Int =
    when (this) {
        CardTransactionStatus.BOOKED -> 0
        CardTransactionStatus.AUTHORIZED -> TEXT_AUTHORIZED
        CardTransactionStatus.CANCELLED -> TEXT_CANCELLED
        CardTransactionStatus.DECLINED -> TEXT_DECLINED
        CardTransactionStatus.UNKNOWN -> TEXT_UNKNOWN
    }

/**
 * CANCELLED and DECLINED fall to the else branch and get the unknown text as subtitle, unlike
 * their titles.
 */
internal fun CardTransactionStatus.getSubtitleTextRes(): Int =
    when (this) {
        CardTransactionStatus.BOOKED -> 0
        CardTransactionStatus.AUTHORIZED -> TEXT_AUTHORIZED_SUBTITLE
        else -> TEXT_UNKNOWN
    }
