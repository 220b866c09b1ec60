/*
 * Lists the deep link targets, each with a string resource id and an optional URL with parameters.
 * Enum constants are single shared instances, so a urlWithParameters set on one is seen by every
 * later reader of that constant until it is changed.
 */
package com.solvevia.banking.base.navigation

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.StringRes as ResourceId
import kotlinx.parcelize.Parcelize
import resources.CodeConstants

/**
 * The target of a deep link.
 */
@Parcelize
@Keep
enum class DeepLinkTarget(@ResourceId val id: Int, var urlWithParameters: String? = null) : Parcelable {
    /**
     * Each entry sets only the resource id, so urlWithParameters starts as null.
     */
    HOME(CodeConstants.home),
    CARDS(CodeConstants.cards),
    ORDERS(CodeConstants.orders),
    TRANSFER(CodeConstants.transfer),
    PHOTO_TRANSFER(CodeConstants.photoTransfer),
    MORE(CodeConstants.more),
    SEAL_ONE_INIT(CodeConstants.fenbeVexInit),
    PASSWORD_INIT(CodeConstants.passwordInit),
    LOGOUT(CodeConstants.logout),
    FORGOT_PIN(CodeConstants.forgotPin),
    PASSWORD_FORGOT_PIN(CodeConstants.passwordForgotPin),
    PROFILE(CodeConstants.profile),
    POSTBOX(CodeConstants.postbox),
    LINKED_DEVICES(CodeConstants.linkedDevices),
    GOOGLE_PAY_TOKEN_ACTIVATION(CodeConstants.googlePayTokenActivation)
}
